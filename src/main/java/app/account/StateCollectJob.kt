/*
 * Collects UI events in mode 0 within the given scope, without lifecycle restarts.
 */
package app.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun stateCollectJob(
    scope: CoroutineScope,
    source: Flow<Any?>,
    fragment: AccountSettingsFragment
) {
    source.collect(SettingsCollector(scope, fragment, 0))
}
