package app.download4

import Y6.r_2
import kotlinx.coroutines.CoroutineScope

/**
 * Uses the same collector class as collectDownloads, here in mode 1.
 */
suspend fun CoroutineScope.collectStatusFlow(flow: r_2<*>, owner: LibrarySearchFragment): Unit =
    flow.collect(FetchByCategoryContinuation(this, owner, 1))
