package app.ui.status

import ui.reader.adapter.ChapterStatus

/** A screen that opens a page dialog when one of its cards is clicked (ClickDispatcher kind 1). */
interface PageDialogOwner {
    /** The moderation card of a chapter was clicked. */
    fun onChapterClick(status: ChapterStatus)
}
