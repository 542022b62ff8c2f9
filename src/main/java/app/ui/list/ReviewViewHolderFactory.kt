/*
 * Gives each view type index what its delegate needs to build views from a parent. Every branch,
 * and any unlisted kind, yields a LayoutInflater from the parent's context, so kind only
 * distinguishes the instances.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup

// Every view type gets a layout inflater from the parent's context.
class ReviewViewHolderFactory(@JvmField val kind: Int) : Function1<ViewGroup, Any> {
    override fun invoke(p1: ViewGroup): Any {
        return when(kind) {
            0 -> LayoutInflater.from(p1.context)
            1 -> LayoutInflater.from(p1.context)
            2 -> LayoutInflater.from(p1.context)
            3 -> LayoutInflater.from(p1.context)

            else -> LayoutInflater.from(p1.context)
        }
    }

    /**
     * One shared factory per index 0 to 4, so delegates reuse these rather than allocating new
     * ones.
     */
    companion object {
        @JvmField
        val LABEL_FACTORY = ReviewViewHolderFactory(0)
        @JvmField
        val REVIEW_FACTORY = ReviewViewHolderFactory(1)
        @JvmField
        val DETAIL_FACTORY = ReviewViewHolderFactory(2)
        @JvmField
        val AUTHOR_FACTORY = ReviewViewHolderFactory(3)

        @JvmField
        val SPACER_FACTORY = ReviewViewHolderFactory(4)
    }
}
