/*
 * Supplies a layout inflater bound to the parent view's context, the step before inflating an item
 * view. Every branch of the kind switch, the fallback included, makes the same call, so the kind
 * never changes the result. The companion holds eighteen prebuilt instances, one for each kind
 * from 0 to 17.
 */
package app.ui.delegates2

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Returns a [LayoutInflater] for the context of the given parent.
 */
class ViewHolderFactory(
    private val kind: Int,
) : Function1<ViewGroup, LayoutInflater> {
    /**
     * The inflater comes from parent.context, so any view it inflates gets that context and that
     * context's theme.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater = when (kind) {
        0 -> LayoutInflater.from(parent.context)
        1 -> LayoutInflater.from(parent.context)
        2 -> LayoutInflater.from(parent.context)
        3 -> LayoutInflater.from(parent.context)
        4 -> LayoutInflater.from(parent.context)
        5 -> LayoutInflater.from(parent.context)
        6 -> LayoutInflater.from(parent.context)
        7 -> LayoutInflater.from(parent.context)
        // Kinds 9 and 8 are listed out of order. A when takes the first matching branch, and these
        // values differ, so the order has no effect.
        9 -> LayoutInflater.from(parent.context)
        8 -> LayoutInflater.from(parent.context)
        10 -> LayoutInflater.from(parent.context)
        11 -> LayoutInflater.from(parent.context)
        12 -> LayoutInflater.from(parent.context)
        13 -> LayoutInflater.from(parent.context)
        14 -> LayoutInflater.from(parent.context)
        15 -> LayoutInflater.from(parent.context)
        16 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    /**
     * Callers can reuse one shared object per kind instead of building a new one on each call.
     * viewHolderFactory17 has no branch of its own and falls through to else, which still returns
     * the same inflater.
     */
    companion object {
        val viewHolderFactory0 =
            ViewHolderFactory(0)
        val viewHolderFactory1 =
            ViewHolderFactory(1)
        val viewHolderFactory2 =
            ViewHolderFactory(2)
        val viewHolderFactory3 =
            ViewHolderFactory(3)
        val viewHolderFactory4 =
            ViewHolderFactory(4)
        val viewHolderFactory5 =
            ViewHolderFactory(5)
        val viewHolderFactory6 =
            ViewHolderFactory(6)
        val viewHolderFactory7 =
            ViewHolderFactory(7)
        val viewHolderFactory8 =
            ViewHolderFactory(8)
        val viewHolderFactory9 =
            ViewHolderFactory(9)
        val viewHolderFactory10 =
            ViewHolderFactory(10)
        val viewHolderFactory11 =
            ViewHolderFactory(11)
        val viewHolderFactory12 =
            ViewHolderFactory(12)
        val viewHolderFactory13 =
            ViewHolderFactory(13)
        val viewHolderFactory14 =
            ViewHolderFactory(14)
        val viewHolderFactory15 =
            ViewHolderFactory(15)
        val viewHolderFactory16 =
            ViewHolderFactory(16)
        val viewHolderFactory17 =
            ViewHolderFactory(17)
    }
}
