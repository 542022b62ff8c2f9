/*
 * Keeps the update-state collection alive only while the activity is at least CREATED. It restarts
 * collection when the activity comes back and returns once the activity is destroyed.
 */
package app.update

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.main.update.UpdatingActivity

internal suspend fun launchCollectUpdateStateSuspend(
    activity: UpdatingActivity,
    updateFlow: Flow<*>,
    activity2: UpdatingActivity,
) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) { collectUpdateStateSuspend(updateFlow, activity2) }
}
