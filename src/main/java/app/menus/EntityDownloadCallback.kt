package app.menus

import app.download.ChapterDownloadState
import app.download.DownloadState

/**
 * The live download state of one chapter row of the per-title download list, kept by the view
 * model by row key: its state and position, the row's labels, its progress, and the listeners
 * of the row showing it (cleared when that row is recycled).
 */
class EntityDownloadCallback {
    var downloadState: ChapterDownloadState = ChapterDownloadState(DownloadState.NONE, null)
    var index: Int = 0
    var name: String? = null
    var title: String? = null
    var subtitle: String? = null
    var progress: Float = 0f
    var current: Float = 0f
    var total: Float = 0f
    var errorCount: Int = 0
    var onProgress: ((Any?) -> Unit)? = null
    var onState: ((Any?) -> Unit)? = null
    var onFinish: ((Any?) -> Unit)? = null

    // The same values under the names the row updaters give them.
    val task: ChapterDownloadState get() = downloadState
    val localPath: String? get() = downloadState.localPath
    val downloaded: Float get() = current
}
