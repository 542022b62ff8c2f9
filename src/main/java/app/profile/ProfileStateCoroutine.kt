/*
 * Runs cropLaunch whenever the owner is at least CREATED. repeatOnLifecycle cancels that
 * collection below CREATED and restarts it afterwards.
 */
package app.profile

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleOwner.profileState(croppedFlow: Flow<*>, fragment: ProfileFragment) {
    repeatOnLifecycle(LifecycleState.CREATED) {
        cropLaunch(croppedFlow, fragment)
    }
}
