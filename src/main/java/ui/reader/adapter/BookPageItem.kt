package ui.reader.adapter

/**
 * A row that a chapter itself produces (its getItems()): headers, pages, images, galleries, text, status.
 */
interface BookPageItem : ReaderItem
