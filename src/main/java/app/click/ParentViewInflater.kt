/*
 * Returns a LayoutInflater for the parent view's context, typed as Any; both selector branches do
 * the same thing, so first and second give equal results.
 */
package app.click

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A class that implements the lambda block
 */
class ParentViewInflater(private val selector: Int) :
    Function1<ViewGroup, Any> {

    companion object {
        /**
         * Shared instances, so callers need not create one per use.
         */
        val first: Function1<ViewGroup, *> = ParentViewInflater(0)
        val second: Function1<ViewGroup, *> = ParentViewInflater(1)
    }

    override fun invoke(p1: ViewGroup): Any {
        return when (selector) {
            0 -> {
                LayoutInflater.from(/* context = */ p1.context)
            }
            else -> {
                LayoutInflater.from(/* context = */ p1.context)
            }
        }
    }
}
