/*
 * Feeds each one-off event to MainEventHandler mode 0, suspending while the flow is collected.
 */
package app.main.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.main.MainActivity

internal suspend fun CoroutineScope.collectEvents(events: Flow<Any?>, activity: MainActivity) {
    events.collect(MainEventHandler(this, activity, 0))
}
