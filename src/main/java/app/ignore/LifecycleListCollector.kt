/*
 * Passes each value of any Flow to a ViewEventCollector in mode 1 while the owner is at least
 * CREATED, and suspends until the owner is destroyed.
 */
package app.ignore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.lifecycleListCollector(
    mutableSharedFlow: Flow<*>,
    fragment: IgnoreListFragment
): Unit = repeatOnLifecycle(
    state = Lifecycle.State.CREATED
) {

    mutableSharedFlow
        .collect(
            collector = ViewEventCollector(
                this,
                fragment,
                1
            )
        )

}
