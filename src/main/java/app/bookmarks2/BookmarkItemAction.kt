/*
 * Wraps a bookmarked media entry as a bookmark action.
 */
package app.bookmarks2

import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

class BookmarkItemAction(val model: BookmarkMedia) : BookmarkAction()
