/*
 * Feeds each value of this StateFlow to a ScreenCollector. StateFlow collection never completes,
 * so this suspends until cancelled.
 */
package app.catalog.filter

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal suspend fun StateFlow<*>.collectFilters(
    data: CoroutineScope,
    itemsOwner: ButtonListFragment
) {
    collect(
        ScreenCollector(
            data,
            itemsOwner,
            19
        )
    )
}
