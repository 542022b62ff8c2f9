package ui.reader.adapter

/**
 * The last row of a chapter's list while the chapter's own pages are still loading.
 */
object ItemTypeI : ReaderItem
