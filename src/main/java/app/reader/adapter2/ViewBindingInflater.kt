/*
 * Function of one argument that returns a LayoutInflater for the parent view's context. All three
 * modes give the same result, and the companion holds one shared instance per mode, each with
 * arity 1.
 */
package app.reader.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

internal class ViewBindingInflater(
    arity: Int,
    private val mode: Int
) : Lambda<LayoutInflater>(arity), (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return when (mode) {
            0 -> LayoutInflater.from(parent.context)
            1 -> LayoutInflater.from(parent.context)
            else -> LayoutInflater.from(parent.context)
        }
    }

    companion object {
        val FIRST = ViewBindingInflater(1, 0)
        val SECOND = ViewBindingInflater(1, 1)
        val THIRD = ViewBindingInflater(1, 2)
    }
}
