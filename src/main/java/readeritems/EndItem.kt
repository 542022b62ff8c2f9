package readeritems

import ui.reader.adapter.ReaderItem

/**
 * The last row of the book reader's list, after the last chapter.
 */
object EndItem : ReaderItem
