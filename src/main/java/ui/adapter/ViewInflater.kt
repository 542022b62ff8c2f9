/*
 * Gives adapter delegates a LayoutInflater built from the parent view's context, so inflated rows
 * use that context's theme. The five instances are created once in the companion and shared by
 * every caller.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class ViewInflater(
    arity: Int,
    val index: Int,
) : Lambda<LayoutInflater>(arity), (ViewGroup) -> LayoutInflater {
    companion object {
        @JvmField
        val FIRST_INFLATER = ViewInflater(1, 0)

        @JvmField
        val SECOND_INFLATER = ViewInflater(1, 1)

        @JvmField
        val THIRD_INFLATER = ViewInflater(1, 2)

        @JvmField
        val FOURTH_INFLATER = ViewInflater(1, 3)

        @JvmField
        val FIFTH_INFLATER = ViewInflater(1, 4)
    }

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
