package ui.reader.adapter

/**
 * The last row of a chapter's list while the chapter's comments are still to load (the comment thread's loading row).
 */
typealias ItemTypeI = LoadingItem
