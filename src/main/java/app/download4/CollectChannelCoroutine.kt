/*
 * Collects the flow through a SyncCollector built from this scope, the owner and mode 2.
 */
package app.download4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectChannel(flow: Flow<*>, owner: LibrarySearchFragment): Unit =
    flow.collect(SyncCollector(this, owner, 2))
