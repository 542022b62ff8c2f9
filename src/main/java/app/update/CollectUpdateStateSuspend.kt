/*
 * Collects the update flow inside the given coroutine scope, handing each emission to an
 * UpdateEventCollector built with the argument 0.
 */
package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.main.update.UpdatingActivity

internal suspend fun CoroutineScope.collectUpdateStateSuspend(updateFlow: Flow<*>, activity: UpdatingActivity) {
    val collector = UpdateEventCollector(this, activity, 0)
    updateFlow.collect(collector)
}
