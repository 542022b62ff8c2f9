/*
 * Collects the given state flow in the caller's scope and hands each value to a mode-1 collector,
 * which updates the account fields.
 */
package app.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal suspend fun eventCollectJob(
    scope: CoroutineScope,
    source: StateFlow<Any?>,
    fragment: AccountSettingsFragment
) {
    source.collect(SettingsCollector(scope, fragment, 1))
}
