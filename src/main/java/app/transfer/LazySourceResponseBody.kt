/*
 * Serves a response body's bytes from a separate raw source, buffered on the first call and reused
 * after that, while length, type and close go to the wrapped body.
 */
package app.transfer

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source
import okio.buffer

class LazySourceResponseBody(
    private val delegate: ResponseBody,
    private val rawSource: Source,
) : ResponseBody() {

    private var source: BufferedSource? = null

    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun close() {
        super.close()
        delegate.close()
    }

    override fun source(): BufferedSource {
        return source ?: rawSource.buffer().also { source = it }
    }
}
