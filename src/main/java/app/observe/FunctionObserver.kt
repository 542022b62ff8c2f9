package app.observe

import androidx.lifecycle.Observer

/**
 * LiveData observers of several screens that hand each value to [delegate] (R8 had merged them;
 * [kind] 6 is the note editor's loading state).
 */
class FunctionObserver(private val kind: Int, private val delegate: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        delegate(value)
    }
}
