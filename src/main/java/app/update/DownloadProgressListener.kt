/*
 * Bridges a plain byte-count callback to the suspend progress routine, so a non-coroutine download
 * loop can report progress.
 */
package app.update

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

internal class DownloadProgressListener(
    private val downloaded: Ref.LongRef,
    private val onProgress: suspend (Float) -> Unit,
    private val totalBytes: Long
) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        val bytesRead = p1
        // runBlocking holds the calling thread until onProgress returns.
        runBlocking { downloadProgressSuspend(downloaded, bytesRead, onProgress, totalBytes) }
    }
}
