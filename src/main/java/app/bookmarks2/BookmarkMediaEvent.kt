package app.bookmarks2

import events.ListEvent
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

/**
 * The bookmark created while saving notes: the reader takes it over as its current bookmark.
 */
data class BookmarkMediaEvent(val bookmark: BookmarkMedia) : ListEvent
