package app.common

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Lazy initializers of the downloader (an R8 kind switch): kind 25 the flow of the download jobs
 * the downloader starts, kind 26 its progress flow.
 */
class AuthManager(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        25 -> MutableSharedFlow<Job>(extraBufferCapacity = 64)
        26 -> MutableStateFlow(0f)
        else -> throw IllegalStateException("Unknown kind " + kind)
    }
}
