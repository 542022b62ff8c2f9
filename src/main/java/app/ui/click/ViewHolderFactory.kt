/*
 * Creates a view binding for a new row from the parent ViewGroup through
 * ViewBindingFactory.fromParent, with the same arguments for every kind.
 */
package app.ui.click

import android.view.ViewGroup
import app.typeface.ViewBindingFactory

class ViewHolderFactory(
    private val kind: Int
) : Function1<ViewGroup, Any?> {

    override fun invoke(parent: ViewGroup): Any? {
        return when (kind) {
            0 -> ViewBindingFactory.fromParent(parent, "parent", "from(parent.context)")
            else -> ViewBindingFactory.fromParent(parent, "parent", "from(parent.context)")
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ViewHolderFactory(0)

        @JvmField
        val ALTERNATE = ViewHolderFactory(1)
    }
}
