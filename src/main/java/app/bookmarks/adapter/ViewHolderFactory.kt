/*
 * Supplies a LayoutInflater for a parent ViewGroup through a class that is itself a function type,
 * so an instance can be passed wherever a (ViewGroup) -> LayoutInflater is expected. Twelve shared
 * instances, ids 0 to 11, live in the companion object. invoke switches on the id, and every
 * branch, including the fallback for other ids, makes the same ViewBindingFactory.inflaterFrom
 * call with the same arguments.
 */
package app.bookmarks.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.typeface.ViewBindingFactory

/**
 * Resolves the view for a parent view group; the shared instances differ only in their id.
 */
class ViewHolderFactory(private val id: Int) : (ViewGroup) -> LayoutInflater {

    /**
     * Only the parent varies between calls. The id picks a branch but not the arguments, so an id
     * outside 0 to 11 gives the same result as a listed one.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater = when (id) {
        0 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        1 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        2 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        3 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        4 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        5 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        6 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        7 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        8 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        9 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        10 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        11 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        else -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
    }

    /**
     * Built once when the companion is first used and then reused; each id matches the suffix of
     * its name.
     */
    companion object {
        val FACTORY_0 = ViewHolderFactory(0)
        val FACTORY_1 = ViewHolderFactory(1)
        val FACTORY_2 = ViewHolderFactory(2)
        val FACTORY_3 = ViewHolderFactory(3)
        val FACTORY_4 = ViewHolderFactory(4)
        val FACTORY_5 = ViewHolderFactory(5)
        val FACTORY_6 = ViewHolderFactory(6)
        val FACTORY_7 = ViewHolderFactory(7)
        val FACTORY_8 = ViewHolderFactory(8)
        val FACTORY_9 = ViewHolderFactory(9)
        val FACTORY_10 = ViewHolderFactory(10)
        val FACTORY_11 = ViewHolderFactory(11)
    }
}
