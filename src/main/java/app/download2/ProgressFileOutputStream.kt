package app.download2

import java.io.OutputStream
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Writes into [file] from its current position, reports every written chunk's size to
 * [onProgress] and stops with a CancellationException once [isCancelled] says so or [context] is
 * cancelled.
 */
class ProgressFileOutputStream(
    private val context: CoroutineContext,
    private val file: RandomAccessFile,
    private val onProgress: (Long) -> Unit,
    private val isCancelled: () -> Boolean,
) : OutputStream() {

    override fun write(b: Int) {
        write(byteArrayOf(b.toByte()), 0, 1)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        context.ensureActive()
        if (isCancelled()) throw CancellationException("Download stopped")
        file.write(b, off, len)
        onProgress(len.toLong())
    }

    override fun close() {
        file.close()
    }
}
