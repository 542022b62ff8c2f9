/*
 * The repository call runs first, so if it throws, neither status list is touched. On success the
 * item is removed from its old status list and a copy built from the server's reply is added to
 * the new one. Any ApiException has its event emitted, and every error's stack trace is printed.
 */
package app.bookmarks3

import app.bookmarks2.BookmarkItemAction
import app.errors.ApiException
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

// Moves the bookmark to the new status list and tells the UI about the updated item.
suspend fun updateBookmarkMedia(
    vm: BookmarksViewModel,
    newPosition: Int,
    media: BookmarkMedia,
    oldStatus: Int
) {
    try {
        val bookmarkRequest = BookmarkRequestDto.Bookmark(status = newPosition)
        val requestDto = BookmarkRequestDto(
            bookmark = bookmarkRequest,
            mediaSlug = media.media.slugUrl,
            mediaType = media.media.model
        )
        val updatedMedia = vm.repository.addBookmark(
            media = media.media,
            dto = requestDto,
            metadata = null
        )

        // An oldStatus of -1 means the item was in no list, so there is nothing to remove.
        if (oldStatus != -1) {
            vm.removeBookmark(oldStatus, media)
        }
        // Status, rating, comment and notes come from the server's reply, while content is cleared
        // and both counters are reset to 0.
        val copiedMedia = media.copy(
            status = updatedMedia.status,
            content = null,
            rating = updatedMedia.rating,
            itemNumber = 0,
            totalNumber = 0,
            comment = updatedMedia.comment,
            notes = updatedMedia.notes
        )
        vm.addBookmark(newPosition, copiedMedia)
        vm.eventDispatcher.emit(BookmarkItemAction(copiedMedia))
    } catch (e: Throwable) {
        if (e is ApiException) {
            vm.eventDispatcher.emit(e.event)
        }
        e.printStackTrace()
    }
}
