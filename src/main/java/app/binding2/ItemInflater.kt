/*
 * Provides a one-argument function that returns the LayoutInflater for a parent ViewGroup's
 * context. The companion object holds six shared instances, with indices 0 to 5, all built with
 * arity 1.
 */
package app.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

/**
 * Returns the layout inflater of the parent's context; every [index] does the same.
 */
class ItemInflater(arity: Int, val index: Int) :
    Lambda<Any?>(arity), (ViewGroup) -> Any? {

    /**
     * The index only picks a branch, and LayoutInflater.from gives the same result on every
     * branch.
     */
    override fun invoke(parent: ViewGroup): Any? = when (index) {
        0 -> LayoutInflater.from(parent.context)
        1 -> LayoutInflater.from(parent.context)
        2 -> LayoutInflater.from(parent.context)
        3 -> LayoutInflater.from(parent.context)
        4 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    companion object {
        @JvmField
        val LABEL_INFLATER: ItemInflater = ItemInflater(1, 0)

        @JvmField
        val MEMBER_INFLATER: ItemInflater = ItemInflater(1, 1)

        @JvmField
        val SHOW_MORE_INFLATER: ItemInflater = ItemInflater(1, 2)

        @JvmField
        val TEAM_INFLATER: ItemInflater = ItemInflater(1, 3)

        @JvmField
        val UPDATED_INFLATER: ItemInflater = ItemInflater(1, 4)

        @JvmField
        val FALLBACK_INFLATER: ItemInflater = ItemInflater(1, 5)
    }
}
