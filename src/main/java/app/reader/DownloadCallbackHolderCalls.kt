package app.reader

import app.download.callback.DownloadCallbackHolder

/** The row's download progress in percent (-1 = none). */
var DownloadCallbackHolder.projectId: Int
    get() = kind
    set(value) {
        kind = value
    }

/** The bound holder's progress callback. */
val DownloadCallbackHolder.onUpdate: ((Any?) -> Any)?
    get() = secondaryCallback
