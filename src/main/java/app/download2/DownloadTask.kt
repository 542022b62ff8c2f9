/*
 * Writes one HTTP response body into the target file, resuming at the offset held in the shared
 * LongRef. The response is checked first. A 416 on a resumed request clears the stored progress
 * and the partial file. A failed status or a missing length stops the download with an exception.
 * The first answer that has a length also records the total size through the downloader's chapter
 * store. The bytes then stream through a progress-reporting file stream, and that stream is
 * published on the downloader.
 */
package app.download2

import app.download.DownloadEntity
import app.download.model.DownloadProgress
import java.io.File
import java.io.RandomAccessFile
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import okio.buffer
import okio.sink

class DownloadTask(
    private val downloadInfo: DownloadProgress,
    private val client: ChapterDownloader,
    private val offsetRef: Ref.LongRef,
    private val progressListener: DownloadEntity,
    private val targetFile: File
) {
    suspend fun run(response: Response) {
        // A missing or unparsable Content-Length is read as 0. That value makes the length check
        // below throw.
        val contentLength = response.headers.get("Content-Length")
            ?: "0"
        val longValue = contentLength.toLongOrNull() ?: 0L
        // 416: the requested range can't be served, so the saved offset is dropped
        if (offsetRef.element > 0L && response.code == 0x1a0) {
            downloadInfo.bytesDownloaded = 0L
            offsetRef.element = 0L
            // The next try resumes from the length of the part on disk, so the part goes too: that
            // try asks for the file from its first byte. This answer still fails below.
            targetFile.delete()
        }
        if (!response.isSuccessful) {
            throw IllegalStateException(("[Попробуйте сменить сервер] Invalid response: " + response.code).toString())
        }

        if (longValue <= 0L) {
            throw IllegalStateException("[Попробуйте сменить сервер] Файл не найден.")
        }
        // The total is only set while it is not positive. Once stored, a later answer's
        // Content-Length never replaces it.
        if (downloadInfo.totalBytes <= 0L) {
            downloadInfo.totalBytes = longValue
            client.chapterStore.insertItem(downloadInfo)
        }

        val body = response.body ?: throw IllegalStateException("Null response")
        // Opening the file in "rw" mode keeps its existing bytes. Seeking to the saved offset
        // makes the new bytes continue the part already on disk rather than overwrite it from the
        // start.
        val file = withContext(Dispatchers.IO) {
            RandomAccessFile(targetFile, "rw").also { ras ->
                val offset = offsetRef.element
                if (offset > 0L) {
                    ras.seek(offset)
                }
            }
        }
        val outputStream =
            ProgressFileOutputStream(
                coroutineContext,
                file,
                DownloadProgressContinuation(
                    client,
                    progressListener,
                    null
                ),
                LazyCacheInit(client, 1)
            )
        // The stream is set on the downloader before any byte is written.
        client.outputStream = outputStream
        val sink = outputStream.sink().buffer()
        // use closes the buffered sink, and through it the file stream, whether writeAll finishes
        // or throws.
        sink.use {
            val source = body.source()
            withContext(Dispatchers.IO) {
                sink.writeAll(source)
            }
        }
    }
}
