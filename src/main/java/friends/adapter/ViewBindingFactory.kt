/*
 * Supplies a LayoutInflater for a parent view group. Every typeId returns
 * LayoutInflater.from(parent.context), so the four shared instances in the companion differ only
 * in the typeId they carry.
 */
package friends.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class ViewBindingFactory(arity: Int, val typeId: Int) : Lambda<LayoutInflater>(arity), Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return when (typeId) {
            0 -> LayoutInflater.from(parent.context)
            1 -> LayoutInflater.from(parent.context)
            2 -> LayoutInflater.from(parent.context)
            else -> LayoutInflater.from(parent.context)
        }
    }

    companion object {
        /**
         * Each is built with arity 1, which matches the single ViewGroup parameter of invoke.
         */
        val FRIEND_FACTORY: ViewBindingFactory = ViewBindingFactory(1, 0)
        val ACTION_FACTORY: ViewBindingFactory = ViewBindingFactory(1, 1)
        val LABEL_FACTORY: ViewBindingFactory = ViewBindingFactory(1, 2)
        val EMPTY_FACTORY: ViewBindingFactory = ViewBindingFactory(1, 3)
    }
}
