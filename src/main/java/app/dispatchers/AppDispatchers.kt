package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The app's dispatchers: background work runs on Dispatchers.IO. */
object AppDispatchers {
    val background: CoroutineDispatcher get() = Dispatchers.IO
}
