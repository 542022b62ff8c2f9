package app.bookmarks3

import app.bookmarks2.MediaItemAction
import app.errors.ApiException
import app.notice.MessageLevel
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

// Shows the server's toast; an INFO toast means the bookmark is gone from the lists.
internal suspend fun showBookmarkToast(
    vm: BookmarksViewModel,
    media: BookmarkMedia,
    position: Int
) {
    try {
        val toast: Toast = vm.repository.bookmarkService.fetchToast(
            media.id,
            media.media.sourceId,
            media.media.model
        )
        vm.eventDispatcher.emit(toast)
        if (toast.type == MessageLevel.INFO) {
            // Removes the item from list 0 and from its own list; if position is 0, that list
            // is the same one, so it is removed only once.
            vm.removeBookmark(0, media)
            if (position != 0) vm.removeBookmark(position, media)
            vm.eventDispatcher.emit(MediaItemAction(media.media, position))
        }
    } catch (t: Throwable) {
        // Other failures are only printed; no event is emitted for them.
        if (t is ApiException) {
            vm.eventDispatcher.emit(t.event)
        }
        t.printStackTrace()
    }
}
