/*
 * Passes each value the flow emits to a ScreenCollector built from the given scope and fragment.
 */
package app.friends

import app.friends.SearchFragment as FriendsFragment
import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Any>.collectPages(scope: CoroutineScope, fragment: FriendsFragment) {
    this.collect(ScreenCollector(scope, fragment))
}
