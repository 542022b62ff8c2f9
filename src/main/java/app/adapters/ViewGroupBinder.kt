package app.adapters

import android.view.ViewGroup
import app.typeface.ViewBindingFactory
import kotlin.jvm.internal.l_2

/**
 * Both kinds inflate from the parent's context in the same way; kind only tells the two shared
 * instances apart.
 */
class ViewGroupBinder(arity: Int, val kind: Int) : l_2(arity), Function1<ViewGroup, Any?> {
    override fun invoke(p1: ViewGroup): Any? = when (kind) {
        0 -> ViewBindingFactory.inflaterFrom(p1, "parent", "from(parent.context)")
        else -> ViewBindingFactory.inflaterFrom(p1, "parent", "from(parent.context)")
    }

    /**
     * Shared instances with arity 1, created once when the class loads.
     */
    companion object {
        @JvmField
        val defaultBinder: ViewGroupBinder = ViewGroupBinder(1, 0)
        @JvmField
        val alternateBinder: ViewGroupBinder = ViewGroupBinder(1, 1)
    }
}
