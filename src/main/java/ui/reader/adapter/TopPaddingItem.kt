package ui.reader.adapter

/**
 * The spacer row at the top of the book reader list.
 */
object TopPaddingItem : ReaderItem
