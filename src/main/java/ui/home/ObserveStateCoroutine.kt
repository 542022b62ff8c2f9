package ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Calls lifecycleOwner.repeatOnLifecycle with CREATED and a block that runs collectState.
 */
internal suspend fun observeState(lifecycleOwner: LifecycleOwner, flow: MutableStateFlow<*>, owner: HomeFragment) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectState(flow, owner)
    }
}
