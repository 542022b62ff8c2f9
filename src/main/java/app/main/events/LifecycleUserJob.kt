/*
 * Collects user values only while the owner is at least CREATED, restarting collection on each
 * return, and returns once the owner is destroyed.
 */
package app.main.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.main.MainActivity

internal suspend fun collectUserWhenCreated(owner: MainActivity, user: StateFlow<Any?>, activity: MainActivity) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectUser(user, activity)
    }
}
