package ui.reader.adapter

/**
 * A heading row of a book chapter.
 */
data class HeadingItem(val heading: String) : BookPageItem
