/*
 * Forwards to saveBookmarkSuspend with async always true.
 */
package app.bookmarks5

suspend fun BookmarkController.saveBookmarkCoroutine(
   mediaId: Long,
   chapter: Int,
   page: Int,
   silent: Boolean
) {
   saveBookmarkSuspend(mediaId, chapter, page, silent, true)
}
