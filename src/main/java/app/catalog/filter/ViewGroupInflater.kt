/*
 * Returns a LayoutInflater for a parent view's context. Every index branch does the same thing, so
 * the four shared companion instances, exposed as static fields by @JvmField, differ only by
 * index.
 */
package app.catalog.filter

import android.view.LayoutInflater
import android.view.ViewGroup

internal class ViewGroupInflater(
    private val index: Int
) : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater = when (index) {
        0 -> LayoutInflater.from(parent.context)
        1 -> LayoutInflater.from(parent.context)
        2 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    companion object {
        @JvmField
        val PARENT_INFLATER = ViewGroupInflater(0)
        @JvmField
        val PARENT_INFLATER_1 = ViewGroupInflater(1)
        @JvmField
        val PARENT_INFLATER_2 = ViewGroupInflater(2)
        @JvmField
        val PARENT_INFLATER_3 = ViewGroupInflater(3)
    }
}
