/*
 * Inflater provider for view-binding adapter delegates. invoke casts its argument to the parent
 * ViewGroup and returns the LayoutInflater that ViewBindingFactory.inflaterFrom gives for it,
 * passing the parent and two fixed strings. Every kind, including 15 and 16, takes this same path,
 * so kind only tells instances apart. The companion object holds one shared instance for each kind
 * from 0 to 16 for delegates to reuse.
 */
package app.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.typeface.ViewBindingFactory

class ViewBindingInflater(
    val kind: Int
) : Function1<Any?, LayoutInflater> {

    /**
     * An argument that is null or is not a ViewGroup makes the cast throw.
     */
    override fun invoke(p1: Any?): LayoutInflater {
        return when (kind) {
            0 -> {
                val viewGroup = p1 as ViewGroup
                // The two strings are fixed arguments and are identical in every branch.
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            1 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            2 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            3 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            4 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            5 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            6 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            7 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            8 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            9 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            10 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            11 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            12 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            13 -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
            else -> {
                val viewGroup = p1 as ViewGroup
                ViewBindingFactory.inflaterFrom(viewGroup, "parent", "from(parent.context)")
            }
        }
    }

    /**
     * Instances hold no state apart from kind, so a single shared object per kind can serve every
     * delegate.
     */
    companion object {
        /** The two inflaters of the similar-titles list (search results). */
        val PRIMARY = ViewBindingInflater(15)
        /**
         * SECONDARY uses kind 16 and, like PRIMARY, reaches the else branch.
         */
        val SECONDARY = ViewBindingInflater(16)
        /**
         * Each FACTORY_n is built with kind n, for n from 0 to 14.
         */
        val FACTORY_0 = ViewBindingInflater(0)
        val FACTORY_1 = ViewBindingInflater(1)
        val FACTORY_2 = ViewBindingInflater(2)
        val FACTORY_3 = ViewBindingInflater(3)
        val FACTORY_4 = ViewBindingInflater(4)
        val FACTORY_5 = ViewBindingInflater(5)
        val FACTORY_6 = ViewBindingInflater(6)
        val FACTORY_7 = ViewBindingInflater(7)
        val FACTORY_8 = ViewBindingInflater(8)
        val FACTORY_9 = ViewBindingInflater(9)
        val FACTORY_10 = ViewBindingInflater(10)
        val FACTORY_11 = ViewBindingInflater(11)
        val FACTORY_12 = ViewBindingInflater(12)
        val FACTORY_13 = ViewBindingInflater(13)
        val FACTORY_14 = ViewBindingInflater(14)
    }
}
