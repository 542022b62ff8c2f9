package task

import app.download3.DownloadManager
import app.download3.runDownload
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope

/**
 * Runs the download of [item] in a scope of its own (the progress collectors it launches end with
 * it); [completion] is unused.
 */
class ItemDownloadBlock(private val item: DownloadManager, private val completion: Continuation<Unit>?) {

    suspend fun run() {
        coroutineScope { item.runDownload(this) }
    }

    /** Starts [run] with [continuation]: its result, or COROUTINE_SUSPENDED. */
    fun startCoroutineUninterceptedOrReturn(continuation: Continuation<Unit>): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(continuation)
}
