/*
 * Bookmarks a given chapter and sends the chapter's 1-based position as metadata. The filter item
 * then gets the returned last chapter, and the item is marked as bookmarked if it was not already.
 * Events tell listeners about a new bookmark and about every chapter update. Cancellation is
 * rethrown, while any other failure is printed, and an ApiException also sends its action.
 */
package app.comments2

import app.details.ChapterFilter

import app.bookmarks2.BookmarkItemAction
import app.bookmarks2.BookmarkAction
import app.bookmarks2.BookmarkUpdateAction
import app.auth2.ApiException
import kotlin.coroutines.cancellation.CancellationException
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto

class ChapterBookmarkJob(private val viewModel: ContentViewModel, private val chapter: Chapter, private val item: ChapterFilter) {

    suspend fun run() {
        val viewModel = this.viewModel

        try {
            val media = viewModel.media
            // This is the chapter's 1-based position in the loaded list, so the third chapter
            // gives 3. A chapter missing from the list gives -1 + 1 = 0, the same as when no list
            // is loaded.
            val chapterIndex = viewModel.chapters.value?.let { it.indexOf(chapter) + 1 } ?: 0
            val item = item
            // The existing bookmark's status is kept. When the item is not bookmarked yet, status
            // 1 is used.
            val status = item.bookmark?.status ?: 1

            val body = BookmarkRequestDto(
                BookmarkRequestDto.Bookmark(status, chapter.id),
                media.slugUrl,
                media.model,
            )

            // The metadata uses the position computed above, which is 0 when the chapter could not
            // be located.
            val metadata = ContentMetadataDto.Chapter(chapterIndex)

            var localBookmark = viewModel.bookmarksRepository.addBookmark(media, body, metadata)
            // If the server reports no total, fall back to the loaded chapter count, then
            // item.pages.
            if (localBookmark.totalNumber <= 0) {
                localBookmark = localBookmark.copy(totalNumber = viewModel.chapters.value?.size ?: item.pages)
            }
            // lastChapter becomes null when the returned content is not a Chapter.
            item.lastChapter = localBookmark.content as? Chapter

            // BookmarkUpdateAction fires only when the bookmark is first created; BookmarkItemAction
            // fires every time.
            if (item.bookmark == null) {
                item.bookmark = Bookmark(localBookmark.id, localBookmark.status)
                viewModel.eventSender().send(BookmarkUpdateAction(-1, localBookmark))
            }

            viewModel.eventSender().send(BookmarkItemAction(localBookmark))
        } catch (e: Throwable) {
            // Cancellation is rethrown so that cancelling the coroutine still stops it, instead of
            // being swallowed like the errors below.
            if (e is CancellationException) throw e
            // Every failure except cancellation is caught; only an ApiException forwards its
            // action, others are just printed.
            if (e is ApiException) {
                viewModel.eventSender().send(e.action)
            }

            e.printStackTrace()
        }
    }
}
