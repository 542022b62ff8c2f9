/*
 * Returns a LayoutInflater for the parent ViewGroup's context. Both kinds do the same thing, so
 * the two shared instances differ only in their kind value.
 */
package app.adapters

import android.view.ViewGroup
import android.view.LayoutInflater
import kotlin.jvm.internal.Lambda

class ViewGroupBinder(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<ViewGroup, Any?> {
    override fun invoke(p1: ViewGroup): Any? = when (kind) {
        0 -> LayoutInflater.from(p1.context)
        else -> LayoutInflater.from(p1.context)
    }

    companion object {
        @JvmField
        val defaultBinder: ViewGroupBinder = ViewGroupBinder(1, 0)
        @JvmField
        val alternateBinder: ViewGroupBinder = ViewGroupBinder(1, 1)
    }
}
