package app.review.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher of the editor's background loads (blocking I/O). */
internal val Dispatchers.background: CoroutineDispatcher
    get() = Dispatchers.IO
