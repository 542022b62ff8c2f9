package app.ui.status

/** A screen that opens a page dialog when one of its cards is clicked (ClickDispatcher kind 1). */
interface PageDialogOwner
