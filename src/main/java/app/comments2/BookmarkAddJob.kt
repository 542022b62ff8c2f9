/*
 * Bookmarks the current media in one suspend call and stores the result's id and status on the
 * chapter filter item. When the bookmarks tab is showing, it then either starts loading chapters
 * or reapplies the loaded ones. Last, it sends a BookmarkUpdateAction with the list index. An
 * ApiException sends its own action as an event, and every caught error is printed.
 */
package app.comments2

import app.details.ChapterFilter

import app.bookmarks2.BookmarkUpdateAction
import app.auth2.ApiException
import kotlinx.coroutines.Dispatchers
import app.reader.chapters.ChapterItemState as ChapterListItem
import ui.base.BaseViewModel.Companion.launchScoped
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto

class BookmarkAddJob(private val viewModel: ContentViewModel, private val mediaId: Int, private val item: ChapterFilter, private val index: Int) {

    suspend fun run() {
        val viewModel = this.viewModel
        val media = viewModel.media

        try {
            val body = BookmarkRequestDto(
                BookmarkRequestDto.Bookmark(mediaId),
                media.slugUrl,
                media.model,
            )

            // No metadata is passed, because only the media is bookmarked here. ChapterBookmarkJob
            // passes a chapter position instead.
            var localBookmark = viewModel.bookmarksRepository.addBookmark(media, body, null)
            // If the server reports no total, the loaded chapter count is used, or item.pages when
            // chapters are not loaded.
            if (localBookmark.totalNumber <= 0) {
                localBookmark = localBookmark.copy(totalNumber = viewModel.chapters.value?.size ?: item.pages)
            }
            // Only the id and status are kept on the filter item. The total computed above travels
            // only in the event sent below.
            item.bookmark = Bookmark(localBookmark.id, localBookmark.status)

            if (viewModel.isSameTab(ContentTab.IN_BOOKMARKS)) {
                viewModel.branches.setValue(null)

                val chapters = viewModel.chapters.value
                // With no chapters yet, the list shows a single Empty placeholder right away and
                // chapters load on the IO dispatcher. Otherwise the loaded list is reapplied.
                if (chapters.isNullOrEmpty()) {
                    viewModel.uiState.value = listOf(ChapterListItem.Empty)

                    viewModel.launchScoped(Dispatchers.IO) {
                        viewModel.loadChapters(item)
                    }
                } else {
                    viewModel.applyCurrentChapter()
                }
            }

            // The index tells receivers which list position the new bookmark belongs to.
            viewModel.eventSender().send(BookmarkUpdateAction(index, localBookmark))
        } catch (e: Throwable) {
            if (e is ApiException) {
                viewModel.eventSender().send(e.action)
            }

            e.printStackTrace()
        }
    }
}
