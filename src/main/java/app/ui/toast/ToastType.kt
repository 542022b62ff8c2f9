package app.ui.toast

/** The kind of an app Toast message (ERROR, INFO, ...): the same enum as the Toast model's type, app.notice.MessageLevel. */
typealias ToastType = app.notice.MessageLevel
