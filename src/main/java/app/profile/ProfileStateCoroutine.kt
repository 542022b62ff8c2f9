package app.profile

import androidx.fragment.app.g0_2
import app.debounce.Flow
import lifecycle.LifecycleState
import lifecycle.repeatOnLifecycle

suspend fun g0_2.profileState(croppedFlow: Flow<*>, fragment: ProfileFragment) {
    // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it drops
    // below that state.
    repeatOnLifecycle(LifecycleState.CREATED) {
        cropLaunch(croppedFlow, fragment)
    }
}
