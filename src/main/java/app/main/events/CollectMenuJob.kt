/*
 * Feeds each filter list to MainEventHandler mode 2; collecting a StateFlow never completes, so
 * this suspends until cancelled.
 */
package app.main.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.main.MainActivity

internal suspend fun CoroutineScope.collectMenu(filters: StateFlow<Any?>, activity: MainActivity) {
    filters.collect(MainEventHandler(this, activity, 2))
}
