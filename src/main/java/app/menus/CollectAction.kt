package app.menus

import androidx.lifecycle.Observer

/**
 * An observer whose [kind] picks what is done with each value. Kind 8: the value goes to
 * [delegate], a one-argument function (the settings screen's version-text update).
 */
class CollectAction(private val kind: Int, private val delegate: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            8 -> (delegate as (Any?) -> Any?).invoke(value)
        }
    }
}
