package readeritems

import ui.reader.adapter.ReaderItem

/**
 * The footer row of the book reader's list while the next chapter loads.
 */
object LoadingItem : ReaderItem
