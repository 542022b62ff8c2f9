/*
 * Gives back a LayoutInflater built from the parent view's context. Every kind, including any
 * above 3, does exactly the same.
 */
package app.download.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

internal class ParentInflater(
    private val kind: Int
) : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = when (this.kind) {
        0 -> LayoutInflater.from(parent.context)
        1 -> LayoutInflater.from(parent.context)
        2 -> LayoutInflater.from(parent.context)
        3 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    companion object {
        @JvmField
        val first = ParentInflater(0)
        @JvmField
        val second = ParentInflater(1)
        @JvmField
        val third = ParentInflater(2)
        @JvmField
        val fourth = ParentInflater(3)
        @JvmField
        val fifth = ParentInflater(4)
    }
}
