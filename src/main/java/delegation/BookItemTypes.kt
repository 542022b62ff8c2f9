package delegation

import ui.reader.adapter.ChapterEndItem
import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EmptyItem2
import ui.reader.adapter.EndTitle
import ui.reader.adapter.Gallery
import ui.reader.adapter.HeadingItem
import ui.reader.adapter.Text
import ui.reader.adapter.TopPaddingItem

/** The row matchers of a book chapter in the reader's list. */
object BookItemTypes {
    /** A heading inside the chapter, the chapter's title row, or the status of a chapter that cannot be read. */
    val HEADING: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is HeadingItem || item is ChapterHeader || item is ChapterStatus }

    /** The likes and comments row after the chapter. */
    val COMMENTS: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is ChapterEndItem }

    /** Blank rows: the top padding and the empty chapter. */
    val SPACER: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is TopPaddingItem || item === EmptyItem2 }

    val PARAGRAPH: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is Text }

    /** A gallery of images. */
    val IMAGE: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is Gallery }

    /** The previous/next chapter row at the end. */
    val NAVIGATION: (Any, List<Any>, Int) -> Boolean = { item, _, _ -> item is EndTitle }
}
