/*
 * Collects the flow through a SyncCollector built from this scope, the owner and mode 1.
 */
package app.download4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectStatusFlow(flow: Flow<*>, owner: LibrarySearchFragment): Unit =
    flow.collect(SyncCollector(this, owner, 1))
