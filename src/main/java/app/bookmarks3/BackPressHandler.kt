package app.bookmarks3

import sourceaware.SourceChangeListener

/**
 * Root screen of a main tab: whether back may leave it, reset on tab reselect, the downloads
 * shortcut, and the source switch (through SourceChangeListener).
 */
interface BackPressHandler : SourceChangeListener {
    fun allowsBack(): Boolean

    fun resetState()

    fun openDownloads()
}
