package catalog

import content.chapter.items.ChapterItem
import ui.reader.adapter.BookPageItem

/** The rows of a loaded chapter, under the property name the chapter-loaded handlers read. */
internal val ChapterItem.items: List<BookPageItem> get() = getItems()
