package app.download.callback

import androidx.recyclerview.selection.SelectionTracker
import app.download.ChapterDownloadState
import app.download.DownloadState

/**
 * The download state of one chapter row, kept by the chapter list across binds (keyed by the
 * row's stable id), with the callbacks of the holder the row is bound to: [primaryCallback] gets a
 * new [ChapterDownloadState], [secondaryCallback] the progress in percent, and
 * [selectionListener] the selection tracker when selection mode is switched.
 */
class DownloadCallbackHolder() {

    var state: ChapterDownloadState = ChapterDownloadState(DownloadState.NONE, null)

    /** Download progress in percent; -1 while there is none. */
    var kind: Int = -1

    var primaryCallback: ((Any?) -> Any)? = null

    var secondaryCallback: ((Any?) -> Any)? = null

    var selectionListener: ((SelectionTracker<Long>, Boolean) -> Unit)? = null

    constructor(state: ChapterDownloadState, progress: Int) : this() {
        this.state = state
        this.kind = progress
    }
}
