/*
 * Streams a file as an OkHttp request body and updates a state flow with the fraction sent after
 * each chunk.
 */
package app.transfer

import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

class FileRequestBody(
    private val file: File,
    private val contentType: MediaType,
    private val progressFlow: MutableStateFlow<Float>,
) : RequestBody() {

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()

        file.source().use { source ->
            var totalWritten = 0L
            val bufferSize = 2048L

            while (true) {
                // The source reads at most 2048 bytes directly into the sink's buffer, and the
                // flush sends them on before progress is reported.
                val bytesRead = source.read(sink.buffer, bufferSize)
                if (bytesRead == -1L) break
                totalWritten += bytesRead

                sink.flush()

                // For a 4096-byte file, the first chunk gives 2048/4096 = 0.5. An empty file hits
                // -1 on the first read, so this division never runs.
                val progress = totalWritten.toFloat() / fileLength.toFloat()
                progressFlow.value = progress
            }
        }
    }
}
