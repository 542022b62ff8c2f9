package app.catalog.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun LifecycleOwner.collectFiltersOnLifecycle(
    data: StateFlow<*>,
    itemsOwner: ButtonListFragment
) {
    // Collection runs while at least CREATED and restarts each time the owner reaches it again.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        data.collectFilters(this, itemsOwner)
    }
}

/**
 * The coroutine body ButtonListFragment launches in its view's scope: [data] is collected into
 * [itemsOwner]'s list while [owner] is at least created. [continuation] is always null.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun FiltersLifecycleSuspend(
    owner: LifecycleOwner,
    data: StateFlow<*>,
    continuation: Continuation<*>?,
    itemsOwner: ButtonListFragment
): suspend CoroutineScope.() -> Unit = { owner.collectFiltersOnLifecycle(data, itemsOwner) }
