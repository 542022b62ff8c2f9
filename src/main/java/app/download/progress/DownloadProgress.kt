package app.download.progress

import app.download.ChapterDownloadState

/**
 * Download progress of one row of the reader's chapter list: its state and its percentage.
 */
class DownloadProgress {
    var state: ChapterDownloadState? = null
    var progress: Int = 0
}
