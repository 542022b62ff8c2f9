/*
 * Builds the inflation callback for each delegate: given a parent ViewGroup, it returns whatever
 * ViewBindingFactory.inflaterFor produces for that parent. Every kind makes the identical call
 * with the same two string arguments, so kind changes nothing about the result and only tells
 * instances apart. The companion exposes one prebuilt instance for each kind from 0 to 14, all
 * created with arity 1 to match the single ViewGroup parameter, so callers can reuse them instead
 * of allocating new ones.
 */
package app.ui.delegates4

import android.view.ViewGroup
import app.typeface.ViewBindingFactory
import kotlin.jvm.internal.Lambda

/** Creates the view for the delegate selected by [kind] inside the given parent. */
class ViewInflater(arity: Int, val kind: Int) : Lambda<Any>(arity), Function1<ViewGroup, Any> {
    override fun invoke(p1: ViewGroup): Any {
        // All fifteen branches and the else are identical, so an unlisted or negative kind
        // inflates exactly as the listed ones do.
        return when (kind) {
            0 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            1 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            2 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            3 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            4 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            5 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            6 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            7 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            8 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            9 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            10 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            11 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            12 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            13 -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
            else -> ViewBindingFactory.inflaterFor(p1, "parent", "from(parent.context)")
        }
    }

    companion object {
        @JvmField val INFLATER_0 = ViewInflater(1, 0)
        @JvmField val INFLATER_1 = ViewInflater(1, 1)
        @JvmField val INFLATER_2 = ViewInflater(1, 2)
        @JvmField val INFLATER_3 = ViewInflater(1, 3)
        @JvmField val INFLATER_4 = ViewInflater(1, 4)
        @JvmField val INFLATER_5 = ViewInflater(1, 5)
        @JvmField val INFLATER_6 = ViewInflater(1, 6)
        @JvmField val INFLATER_7 = ViewInflater(1, 7)
        @JvmField val INFLATER_8 = ViewInflater(1, 8)
        @JvmField val INFLATER_9 = ViewInflater(1, 9)
        @JvmField val INFLATER_10 = ViewInflater(1, 10)
        @JvmField val INFLATER_11 = ViewInflater(1, 11)
        @JvmField val INFLATER_12 = ViewInflater(1, 12)
        @JvmField val INFLATER_13 = ViewInflater(1, 13)
        @JvmField val INFLATER_14 = ViewInflater(1, 14)
    }
}
