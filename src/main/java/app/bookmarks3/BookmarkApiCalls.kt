package app.bookmarks3

import app.bookmarks.BookmarkApi
import ru.zenvavo.client.model.Toast

/**
 * BookmarkToastJob's removal of a bookmark from the list (id, the site id as token, the media's
 * model as media_type): the DELETE /api/bookmarks/{id} call (BookmarkApi.removeBookmark).
 */
suspend fun BookmarkApi.fetchToast(id: Long, token: String, type: String): Toast = removeBookmark(id, token, type)
