package app.ui2

import E7.A_2
import E7.t_2
import app.io.stream.GuardedSource
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

suspend fun readSource(input: t_2, request: A_2): Long {
    // The current Job, null when absent, goes to GuardedSource with the request.
    val jobContext = coroutineContext[Job]
    val sink = GuardedSource(jobContext, request)
    val source = input
    return source.J(sink)
}
