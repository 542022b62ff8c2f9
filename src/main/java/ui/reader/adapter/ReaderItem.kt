package ui.reader.adapter

/**
 * Base of every row of the reader lists (pages, chapter status, end titles, comments below a chapter).
 */
interface ReaderItem
