package info

import app.download.DownloadState

/**
 * What the downloads list shows of a running download: its title, cover, progress and state, and
 * the listeners of the row showing it (called with the new values before they are stored).
 */
class DownloadInfo {
    var name: String? = null
    var cover: String? = null
    var total: Int = 0
    var progress: Int = 0
    var downloaded: Int = 0
    var state: DownloadState = DownloadState.NONE
    var onProgress: ((progress: Int, downloaded: Int, total: Int) -> Unit)? = null
    var onState: ((DownloadState) -> Unit)? = null

    // The same fields under the names the downloads screen gives them.
    var status: DownloadState
        get() = state
        set(value) {
            state = value
        }
    var onProgressChanged: ((progress: Int, downloaded: Int, total: Int) -> Unit)?
        get() = onProgress
        set(value) {
            onProgress = value
        }
    var onStatusChanged: ((DownloadState) -> Unit)?
        get() = onState
        set(value) {
            onState = value
        }
}
