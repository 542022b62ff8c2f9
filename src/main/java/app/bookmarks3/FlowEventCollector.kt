/*
 * Routes values from two flows into BookmarkFoldersFragment. Kind 0 treats each value as a list
 * event and passes folder actions, bookmark actions and toasts to the fragment. Any other kind
 * treats the value as the folder list and rebuilds the pager and tabs.
 */
package app.bookmarks3

import androidx.core.view.doOnPreDraw
import app.bookmarks2.BookmarkAction
import app.bookmarks2.FolderAction
import events.ListEvent
import app.ui.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.Toast

class FlowEventCollector
(
    scope: CoroutineScope,
    private val fragment: BookmarkFoldersFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val f = fragment

        when (kind) {
            0 -> {
                // A value that is not a ListEvent throws here; event types without a branch are
                // ignored.
                when (val event = value as ListEvent) {

                    is FolderAction -> f.handleFolderEvent(event, true)

                    is BookmarkAction -> f.handleBookmarkEvent(event, true)

                    is Toast -> AppUtils.showFragmentToast(f, event)
                }
            }
            else -> {
                val folders = value as List<Folder>

                // ViewPager2 rejects a limit of 0, so an empty list still gives 1; five folders
                // give 5.
                val newLimit = folders.size.coerceAtLeast(1)

                val binding = f.binding

                binding.pager.offscreenPageLimit = newLimit

                // The tab listener is detached while the list is submitted, so tab changes caused
                // by the update skip pageChangeCallback.
                binding.tabLayout.removeOnTabSelectedListener(f.pageChangeCallback!!)

                f.pagerAdapter!!.differ.submitList(folders)

                binding.tabLayout.addOnTabSelectedListener(f.pageChangeCallback!!)

                // Обновляем заголовки вкладок
                folders.forEachIndexed { index, folder ->
                    binding.tabLayout.getTabAt(index)?.text = BookmarkFoldersFragment.formatFolderTitle(folder)
                }

                BookmarkFoldersFragment.selectInitialPage(f)

                binding.pager.doOnPreDraw {
                    AppUtils.notifySliding(binding.pager)
                }
            }
        }
    }
}
