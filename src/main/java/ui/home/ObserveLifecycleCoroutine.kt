package ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Calls lifecycleOwner.repeatOnLifecycle with CREATED and a block that runs collectItems.
 */
internal suspend fun observeLifecycle(lifecycleOwner: LifecycleOwner, flow: MutableStateFlow<*>, owner: HomeFragment) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectItems(flow, owner)
    }
}
