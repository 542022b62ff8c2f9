/*
 * Collects the StateFlow inside the given coroutine scope, handing each emission to an
 * UpdateEventCollector built with the argument 1.
 */
package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.ui.main.update.UpdatingActivity

internal suspend fun CoroutineScope.collectStorageSuspend(flow: StateFlow<*>, activity: UpdatingActivity) {
    val collector = UpdateEventCollector(this, activity, 1)
    flow.collect(collector)
}
