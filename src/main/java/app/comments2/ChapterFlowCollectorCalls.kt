package app.comments2

import app.download.DownloadState
import app.download.callback.DownloadCallbackHolder
import kotlinx.coroutines.CoroutineScope

/** The collector for [owner]; the scope is the one collection runs in and is not kept. */
fun ChapterFlowCollector(scope: CoroutineScope, owner: ChapterListFragment, kind: Int) =
    ChapterFlowCollector(owner, kind)

/**
 * The collector of the download state flow (a ProducerFlow) that FlowCollectJob collects, kind 2;
 * StateCollector builds kind 3, the progress.
 */
fun ChapterFlowCollector(scope: CoroutineScope, owner: ChapterListFragment) =
    ChapterFlowCollector(scope, owner, 2)

/** The row's download progress (0..100), stored on the holder in whole percent. */
var DownloadCallbackHolder.progress: Float
    get() = kind.toFloat()
    set(value) {
        kind = value.toInt()
    }

/** The bound row's progress callback, which takes whole percent. */
val DownloadCallbackHolder.onProgress: ((Float) -> Unit)?
    get() = secondaryCallback?.let { callback -> { progress: Float -> callback(progress.toInt()) } }

/** Stores the new download state and hands it to the bound row. */
fun DownloadCallbackHolder.update(data: DownloadState) {
    state = state.copy(state = data)
    primaryCallback?.invoke(state)
}
