package app.profile

import androidx.lifecycle.LifecycleOwner
import app.debounce.Flow
import lifecycle.LifecycleState
import lifecycle.repeatOnLifecycle

suspend fun LifecycleOwner.profileState(croppedFlow: Flow<*>, fragment: ProfileFragment) {
    // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it drops
    // below that state.
    repeatOnLifecycle(LifecycleState.CREATED) {
        cropLaunch(croppedFlow, fragment)
    }
}
