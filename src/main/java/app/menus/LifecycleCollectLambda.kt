/*
 * Runs that collection whenever the owner is at least CREATED, cancels it below that state, and
 * suspends until the owner is destroyed.
 */
package app.menus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow

suspend fun LifecycleCollectLambda(owner: LifecycleOwner, flow: SharedFlow<*>, fragment: SourceSettingsFragment) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        FlowCollectLambda(this, flow, fragment)
    }
}
