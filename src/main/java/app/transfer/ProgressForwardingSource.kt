/*
 * Passes reads through to a wrapped source, counting the bytes read and publishing that count as a
 * fraction of the given length.
 */
package app.transfer

import kotlinx.coroutines.flow.MutableStateFlow
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressForwardingSource(
    delegate: Source,
    private val contentLength: Long,
    private val progressFlow: MutableStateFlow<Float>,
) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesReadThisCall = super.read(sink, byteCount)
        // With a zero or negative length no fraction can be formed, so the flow is left as it is.
        if (contentLength > 0) {
            // End of stream returns -1 and adds nothing. For example, 500 of 1000 bytes gives 0.5.
            bytesRead += if (bytesReadThisCall != -1L) bytesReadThisCall else 0L
            val progress = (bytesRead.toDouble() / contentLength).toFloat()
            progressFlow.value = progress
        }
        return bytesReadThisCall
    }
}
