/*
 * Runs ChangeTrackingCollector over the network state flow each time the owner reaches CREATED and
 * cancels it when the lifecycle falls below that state. The same BooleanRef is passed to every
 * restart, so its value outlives each run.
 */
package app.comments2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.StateFlow
import network.NetworkState

suspend fun collectNetworkStateOnLifecycle(
    owner: LifecycleOwner,
    flow: StateFlow<NetworkState>,
    fragment: BookmarkFragment,
    state: Ref.BooleanRef) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) { ChangeTrackingCollector(flow, fragment, state) }
}
