/*
 * Feeds each user value to MainEventHandler mode 1; collecting a StateFlow never completes, so
 * this suspends until cancelled.
 */
package app.main.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.main.MainActivity

internal suspend fun CoroutineScope.collectUser(user: StateFlow<Any?>, activity: MainActivity) {
    user.collect(MainEventHandler(this, activity, 1))
}
