package binders

/** The holder set-up of the reader's fixed comment rows: kind 11 the loading row, 12 the error row. */
typealias StaticItemBinders = app.ui.delegates4.DelegateBinder
