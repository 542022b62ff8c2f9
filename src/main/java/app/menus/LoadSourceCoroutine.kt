/*
 * Applies the options dialog's choices to the view model's current source. A differing
 * auto-download flag is re-enqueued first. When the path or the mode differs, a new path clears
 * the downloads on the IO dispatcher, a new mode is saved on the view model, the queue is updated
 * and changed is set.
 */
package app.menus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.BooleanRef

internal suspend fun loadSource(
    viewModel: DownloadViewModel,
    autoDownload: Boolean,
    storagePath: String?,
    downloadMode: String,
    changed: BooleanRef
) {
    val downloadManager = viewModel.downloadManager
    // With no source loaded nothing is applied and changed keeps its value.
    val source = viewModel.sourceState.value ?: return
    if (source.autoDownload != autoDownload) {
        downloadManager.enqueue(source, autoDownload)
    }
    val samePath = source.storagePath == storagePath
    val sameMode = downloadMode == viewModel.downloadMode
    if (samePath && sameMode) {
        return
    }
    if (!samePath) {
        withContext(Dispatchers.IO) {
            viewModel.removeDownloads(source)
        }
    }
    if (!sameMode) {
        viewModel.downloadMode = downloadMode
    }
    // An unchanged path goes in as null, so a mode-only change calls updateQueue(source, newMode,
    // null).
    downloadManager.updateQueue(source, downloadMode, if (samePath) null else storagePath)
    changed.element = true
}
