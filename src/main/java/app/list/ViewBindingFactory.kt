/*
 * Function from a parent ViewGroup to a LayoutInflater for that parent's context, with three
 * shared instances kept in the companion.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class ViewBindingFactory(
    arity: Int,
    private val kind: Int
) : Lambda<LayoutInflater>(arity), Function1<ViewGroup, LayoutInflater> {

    /**
     * The three instances differ only in kind; arity 1 matches the single ViewGroup argument of
     * invoke.
     */
    companion object {
        val parentFactory: ViewBindingFactory = ViewBindingFactory(1, 0)
        val childFactory: ViewBindingFactory = ViewBindingFactory(1, 1)
        val headerFactory: ViewBindingFactory = ViewBindingFactory(1, 2)
    }

    override fun invoke(p1: ViewGroup): LayoutInflater {
        val parent = p1
        // Each kind returns LayoutInflater.from(parent.context), so all three instances give the
        // same result for the same parent.
        return when (kind) {
            0 -> {
                LayoutInflater.from(parent.context)
            }

            1 -> {
                LayoutInflater.from(parent.context)
            }

            else -> {
                LayoutInflater.from(parent.context)
            }
        }
    }
}
