/*
 * Wraps an okio Source and adds one behaviour chosen by the constructor: a cancellation check
 * before each read, a progress callback after each read, or closing an extra resource on close.
 * The mode is fixed at construction and selects the branch in read and close. payload holds the
 * matching job, listener or holder and is cast back to that type when used.
 */
package app.io.stream

import app.net.ResourceHolder
import okio.Source
import okio.Buffer
import app.update.DownloadProgressListener
import okio.BufferedSource
import okio.ForwardingSource
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.io.IOException

class GuardedSource : ForwardingSource
{
    // mode: 0 = cancellation check (job), 1 = progress (listener), 2 = closes the holder's resource on close
    val mode: Int
    // Typed as Any?, so its type is correct only together with the mode set beside it.
    val payload: Any?

    constructor(job: Job?, delegate: Source) : super(delegate) {
        this.mode = 0
        this.payload = job
    }

    internal constructor(delegate: BufferedSource, listener: DownloadProgressListener) : super(delegate) {
        this.mode = 1
        this.payload = listener
    }

    constructor(delegate: Source, holder: ResourceHolder?) : super(delegate) {
        this.mode = 2
        this.payload = holder
    }

    @Throws(IOException::class)
    override fun close() {
        // The holder's resource is closed before the delegate, so if that close throws,
        // super.close is not reached.
        if (this.mode == 2) {
            (payload as ResourceHolder?)?.resource?.close()
        }
        super.close()
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        when (this.mode) {
            0 -> {
                // mode 0: fails the read once the job is no longer active
                val job = payload as Job?
                if (job != null && !job.isActive) {
                    // Both a cancelled job and a completed job count as inactive, while a null job
                    // never blocks a read.
                    throw job.getCancellationException()
                }
                return super.read(sink, byteCount)
            }
            1 -> {
                // mode 1: reports every positive read count to the listener
                val bytesRead = super.read(sink, byteCount)
                // End of stream (-1) and empty reads are not reported, and each call passes that
                // read's count, not a running total.
                if (bytesRead > 0) {
                    val listener = payload as DownloadProgressListener
                    listener.invoke(bytesRead)
                }
                return bytesRead
            }
            else -> {
                // mode 2: reads pass through unchanged
                return super.read(sink, byteCount)
            }
        }
    }
}
