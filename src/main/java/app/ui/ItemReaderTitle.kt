package app.ui

import ru.zenvavo.ui.content.data.Chapter
import ui.reader.adapter.ReaderItem

/**
 * The title row of a chapter in the pager reader, shown before the chapter's first page.
 */
data class ItemReaderTitle(val chapter: Chapter) : ReaderItem
