/*
 * Collects the event flow in mode 0 under the owner's lifecycle, so toasts and password events
 * reach the fragment.
 */
package app.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun repeatCollectJob(
    owner: LifecycleOwner,
    source: Flow<Any?>,
    fragment: AccountSettingsFragment
) {
    // Collection is cancelled below CREATED and started again on return, so no events are handled
    // against a destroyed fragment.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        source.collect(SettingsCollector(this, fragment, 0))
    }
}
