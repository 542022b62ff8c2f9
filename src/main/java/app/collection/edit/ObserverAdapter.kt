package app.collection.edit

import actions.Action
import androidx.lifecycle.Observer

/**
 * The LiveData observer that forwards every value to its function (kind, function); the
 * function's result is dropped, so the app's kind-switch callbacks fit as they are.
 */
internal class ObserverAdapter(val kind: Int, private val callback: (Any?) -> Any?) : Observer<Any?> {

    /** An observer that runs [action] on every value (the value itself is not used). */
    constructor(kind: Int, action: Action) : this(kind, { action.run() })

    override fun onChanged(value: Any?) {
        callback(value)
    }
}
