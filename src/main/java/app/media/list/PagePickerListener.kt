package app.media.list

import app.catalog.media.FilterAdapter
import scroll.ScrollHelper

/**
 * The lazy values of the team's titles page ([fragment]): [kind] 0 gives the owner of the shared
 * view model (the team page), 1 the list adapter, 2 the grid span helper (title cards, view type
 * 40, one cell; other rows the whole row).
 */
internal class PagePickerListener(private val fragment: MediaListFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireParentFragment()
        1 -> FilterAdapter(fragment, fragment, fragment.getViewModel().loadingState)
        else -> ScrollHelper(fragment.binding!!.secondList, fragment.getAdapter(), intArrayOf(40))
    }
}
