package ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Calls lifecycleOwner.repeatOnLifecycle with CREATED and a block that runs collectFlow.
 */
internal suspend fun lifecycleCollect(lifecycleOwner: LifecycleOwner, flow: Flow<*>, owner: HomeFragment) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectFlow(flow, owner)
    }
}
