/*
 * Copies a Source into a BufferedSink through a GuardedSource built with the current coroutine's
 * Job, and returns the byte count from writeAll.
 */
package app.ui2

import okio.BufferedSink
import okio.Source
import app.io.stream.GuardedSource
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

suspend fun readSource(input: BufferedSink, request: Source): Long {
    val jobContext = coroutineContext[Job]
    val sink = GuardedSource(jobContext, request)
    val source = input
    return source.writeAll(sink)
}
