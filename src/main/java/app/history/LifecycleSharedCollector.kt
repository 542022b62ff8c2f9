/*
 * Collects a flow into the history fragment only while the owner is at least CREATED. Collection
 * restarts each time the owner returns to that state.
 */
package app.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner

suspend fun collectLifecycleShared(lifecycleOwner: LifecycleOwner, sharedFlow: Flow<Any?>, owner: HistoryFragment) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { collectShared(sharedFlow, owner) }
}
