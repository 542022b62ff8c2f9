package app.catalog.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal suspend fun LifecycleOwner.collectFiltersOnLifecycle(
    data: StateFlow<*>,
    itemsOwner: ButtonListFragment
) {
    // Collection runs while at least CREATED and restarts each time the owner reaches it again.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        data.collectFilters(this, itemsOwner)
    }
}
