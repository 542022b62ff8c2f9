/*
 * Feeds each labels-hidden value to MainEventHandler mode 3, which restyles the bottom navigation
 * labels and icons.
 */
package app.main.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.ui.main.MainActivity

internal suspend fun CoroutineScope.collectLabelsHidden(labelsHidden: Flow<Any?>, activity: MainActivity) {
    labelsHidden.collect(MainEventHandler(this, activity, 3))
}
