/*
 * Runs collectStorageSuspend each time the owner reaches CREATED and cancels it when the owner
 * drops below that state.
 */
package app.update

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.main.update.UpdatingActivity

internal suspend fun launchStorageSuspend(owner: UpdatingActivity, flow: StateFlow<*>, activity: UpdatingActivity) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) { collectStorageSuspend(flow, activity) }
}
