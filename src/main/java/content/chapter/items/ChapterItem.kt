package content.chapter.items

import ui.reader.adapter.BookPageItem

/**
 * A chapter as the site repository loaded it: its content (a text or paged chapter) or NotFoundData.
 * The reader caches it by chapter id and shows its rows.
 */
interface ChapterItem {
    /** The rows the reader shows for this chapter. */
    fun getItems(): List<BookPageItem>
}
