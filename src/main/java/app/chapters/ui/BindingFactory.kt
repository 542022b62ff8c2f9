/*
 * Maps a parent ViewGroup to the LayoutInflater of its context, for use when a delegate inflates
 * its row binding.
 */
package app.chapters.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

/**
 * Supplies the layout inflater for a parent view's context.
 */
class BindingFactory(arity: Int, val kind: Int) : Lambda<LayoutInflater>(arity), (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        // Every kind returns LayoutInflater.from(parent.context), so the three shared instances
        // give identical results.
        return when (kind) {
            0 -> LayoutInflater.from(parent.context)
            1 -> LayoutInflater.from(parent.context)
            else -> LayoutInflater.from(parent.context)
        }
    }

    companion object {
        val CHAPTER_FACTORY = BindingFactory(1, 0)
        val BRANCH_FACTORY = BindingFactory(1, 1)
        val CONTENT_FACTORY = BindingFactory(1, 2)
    }
}
