/*
 * Returns a LayoutInflater for the parent's context, and both kinds give the same result, so the
 * two shared companion instances differ only in their stored kind.
 */
package app.dispatch2

import android.view.ViewGroup
import android.view.LayoutInflater
import kotlin.jvm.internal.Lambda

class ViewBindingFactory(arity: Int, private val kind: Int) :
    Lambda<Any?>(arity), Function1<ViewGroup, Any?> {

    override fun invoke(parent: ViewGroup): Any? {
        return when (kind) {
            0 -> LayoutInflater.from(parent.context)
            else -> LayoutInflater.from(parent.context)
        }
    }

    companion object {
        @JvmField
        val HEADER_INFLATER = ViewBindingFactory(1, 0)

        @JvmField
        val COMMENT_INFLATER = ViewBindingFactory(1, 1)
    }
}
