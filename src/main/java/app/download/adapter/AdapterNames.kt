package app.download.adapter

import app.download.DownloadState

/** The state the row last showed (the list delegate's name for it). */
var ViewState.cached: DownloadState
    get() = state
    set(value) {
        state = value
    }
