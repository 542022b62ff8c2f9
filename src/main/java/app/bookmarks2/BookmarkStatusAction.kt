package app.bookmarks2

import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

/**
 * The reading position of a bookmark changed (its chapter and chapter number), as the reader
 * reports it back to the title page.
 */
class BookmarkStatusAction(val model: BookmarkMedia) : BookmarkAction()
