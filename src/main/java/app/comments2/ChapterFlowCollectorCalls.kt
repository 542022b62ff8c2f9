package app.comments2

import app.download.DownloadState
import app.download.callback.DownloadCallbackHolder
import kotlinx.coroutines.CoroutineScope

/** The collector for [owner]; the scope is the one collection runs in and is not kept. */
fun ChapterFlowCollector(scope: CoroutineScope, owner: ChapterListFragment, kind: Int) =
    ChapterFlowCollector(owner, kind)

/**
 * The collector of the download progress flow (a ProducerFlow), kind 3, as StateCollector builds
 * it for the same flow.
 */
fun ChapterFlowCollector(scope: CoroutineScope, owner: ChapterListFragment) =
    ChapterFlowCollector(scope, owner, 3)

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
