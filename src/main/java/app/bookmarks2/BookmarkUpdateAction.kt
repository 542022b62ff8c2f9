package app.bookmarks2

import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

/**
 * The bookmark moved to its status page; [index] is the page it left, -1 when it was on none.
 */
class BookmarkUpdateAction(val index: Int, val bookmark: BookmarkMedia) : BookmarkAction()
