/*
 * Collects one-off events only while the owner is at least CREATED, restarting collection on each
 * return, and returns once the owner is destroyed.
 */
package app.main.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.main.MainActivity

internal suspend fun collectEventsWhenCreated(owner: MainActivity, events: Flow<Any?>, activity: MainActivity) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectEvents(events, activity)
    }
}
