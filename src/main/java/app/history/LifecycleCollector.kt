/*
 * Collects a state flow into the history fragment while the owner is at least CREATED. Collection
 * stops when the owner falls below that state and restarts each time it reaches it again.
 */
package app.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner

suspend fun collectLifecycle(lifecycleOwner: LifecycleOwner, stateFlow: MutableStateFlow<Any?>, owner: HistoryFragment) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) { collectStates(stateFlow, owner) }
}
