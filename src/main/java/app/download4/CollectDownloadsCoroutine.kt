/*
 * Collects the state flow through a mode 0 SyncCollector; collecting a StateFlow ends only on
 * cancellation.
 */
package app.download4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun CoroutineScope.collectDownloads(flow: MutableStateFlow<*>, owner: LibrarySearchFragment): Unit =
    flow.collect(SyncCollector(this, owner, 0))
