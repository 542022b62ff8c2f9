/*
 * Collects the given flow through loadSources, restarting each time the owner's lifecycle reaches
 * CREATED and cancelling when it drops below.
 */
package app.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

public suspend fun collectSources(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<Int>, fragment0: SettingsFragment3
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        loadSources(
            coroutineScope = this,
            sourcesFlow = flow,
            fragment = fragment0
        )
    }
}
