/*
 * Tab listener whose flags decide what target is. With 1 it is a BookmarkFoldersFragment:
 * selecting a tab updates the search hint and the view model's current folder id and may prefetch
 * pages, and reselecting scrolls that folder's page list to the top. With any other value it is a
 * ViewPager2 that follows the selected tab. Unselecting does nothing in either mode.
 */
package app.comments2

import androidx.viewpager2.widget.ViewPager2
import app.bookmarks3.BookmarkFoldersFragment
import app.bookmarks3.currentFolderId
import app.bookmarks3.search
import ru.zenvavo.R
import app.ui.list.ComponentHolder as ListPage
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener

class PageTabListener(private val flags: Int, private val target: Any?) : OnTabSelectedListener {

    private fun onPreSelect(tab: Tab?) {
    }

    override fun onTabSelected(tab: Tab?) {
        onPreSelect(tab)
        when (flags) {
            1 -> {
                if (tab != null) {
                    val fragment = target as BookmarkFoldersFragment
                    val adapter = fragment.pagerAdapter!!
                    // Selection is ignored while the pager adapter has no items.
                    if (adapter.itemCount > 0) {
                        val viewModel = fragment.viewModel
                        // getOrNull returns null when folders has no entry at the tab position, so
                        // the hint gets a null name and the folder id falls back to 1.
                        val currentFolder = viewModel.folders.value.getOrNull(tab.position)
                        val binding = fragment.binding!!
                        val hint = fragment.getString(R.string.comments_title_sort_comments, currentFolder?.name)
                        binding.search.setSearchHint(hint)

                        fragment.viewModel.currentFolderId = currentFolder?.id ?: 1
                        // Pages are prefetched only while the view model is not loaded, for the
                        // folder id just set.
                        if (!fragment.viewModel.loaded) {
                            fragment.viewModel.prefetchPages(fragment.viewModel.currentFolderId)
                        }
                    }
                }
            }
            else -> {
                // The pager scrolls smoothly to the tab's position, and a null tab throws here.
                val idx = tab!!.position
                (target as ViewPager2).setCurrentItem(idx, true)
            }
        }
        onPostSelect(tab)
    }

    private fun onPostSelect(tab: Tab?) {

    }

    override fun onTabUnselected(tab: Tab?) {
    }

    override fun onTabReselected(tab: Tab?) {
        when (flags) {
            1 -> {
                if (tab != null) {
                    val fragment = target as BookmarkFoldersFragment
                    // FragmentStateAdapter tags a page "f" plus its item id, here the folder id.
                    val pagerFragment = fragment.childFragmentManager.findFragmentByTag("f" + fragment.pagerAdapter!!.getItemId(tab.position))
                    if (pagerFragment is ListPage) {
                        pagerFragment.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
