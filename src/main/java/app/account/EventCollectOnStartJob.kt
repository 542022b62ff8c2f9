/*
 * Collects account state in mode 1, tied to the owner's lifecycle rather than to a plain scope.
 */
package app.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal suspend fun eventCollectOnStartJob(
    owner: LifecycleOwner,
    source: StateFlow<Any?>,
    fragment: AccountSettingsFragment
) {
    // The block restarts each time the owner reaches CREATED and is cancelled when it drops below
    // that state.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        source.collect(SettingsCollector(this, fragment, 1))
    }
}
