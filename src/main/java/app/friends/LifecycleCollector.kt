package app.friends

import app.friends.SearchFragment as FriendsFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Collects the flow into [fragment] each time [owner] reaches the created state. */
suspend fun Flow<Any>.collectOnLifecycle(owner: LifecycleOwner, fragment: FriendsFragment) {
    // Collection is cancelled below CREATED and restarted on reaching it again. This suspends
    // until the owner is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectPages(this, fragment)
    }
}
