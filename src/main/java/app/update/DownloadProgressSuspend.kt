/*
 * Adds each chunk to a shared running total and reports the downloaded fraction, clamped to 0..1.
 */
package app.update

import kotlin.jvm.internal.Ref

internal suspend fun downloadProgressSuspend(
    downloaded: Ref.LongRef,
    bytesRead: Long,
    onProgress: suspend (Float) -> Unit,
    totalBytes: Long,
) {
    downloaded.element += bytesRead
    // For example, 300 bytes out of 1200 gives 0.25, and any overshoot is capped at 1.
    val progress = (downloaded.element.toFloat() / totalBytes).coerceIn(
        0f,
        1f,
    )
    onProgress(progress)
}
