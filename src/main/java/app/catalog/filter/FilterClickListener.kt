/*
 * Handles the filter screen's button clicks, with the action chosen by kind. Kind 0 leaves the
 * filters navigation and then refreshes the query. Kind 1 opens an article dialog as a bottom
 * sheet. Any other kind resets every item's page to 0, both in the adapter and in the shared
 * filter state.
 */
package app.catalog.filter

import android.os.Bundle
import android.view.View
import app.article.ArticleVoteDialog
import app.util7.AppUtils as NavigationUtils
import app.catalog.FilterItem

class FilterClickListener(
    val owner: FilterFragment, val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = owner
                // Navigation exits first, and then the query is rebuilt from the current filter
                // state. With no controller, only the exit happens.
                NavigationUtils.getNavigationController(fragment.filtersFragment).exit()
                val filterState = fragment.controller
                if (filterState != null) {
                    filterState.updateQuery()
                }
                return
            }
            1 -> {
                val fragment = owner
                val bundle = Bundle()
                bundle.putString("articleSlug", "106")
                val dialog = ArticleVoteDialog()
                dialog.arguments = bundle
                dialog.show(fragment.filtersFragment.childFragmentManager, "FAQBottomSheet")
                return
            }
            else -> {
                val fragment = owner
                val list = fragment.adapter.items
                list.forEachIndexed { index, item ->
                    val checkbox = item as FilterItem
                    // The old value is read before it is overwritten, so only rows whose state
                    // actually changed are redrawn.
                    val changed = checkbox.page != 0
                    checkbox.page = 0
                    if (changed) {
                        fragment.adapter.notifyItemChanged(index)
                    }
                }
                // The adapter may hold only a search-filtered subset, so the whole group in the
                // filter state is reset too. This covers items not listed right now.
                val filterState = fragment.controller
                if (filterState != null) {
                    val value = fragment.groupTag
                    val group = filterState.findGroup(value)
                    if (group != null) {
                        val iterator = group.items.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().page = 0
                        }
                    }
                }
            }
        }
    }

}
