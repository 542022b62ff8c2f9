package ui.reader.adapter

/**
 * The single row shown while the reader has no chapter content.
 */
object EmptyItem2 : ReaderItem
