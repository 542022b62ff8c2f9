/*
 * Collects the flow within the given scope and hands each value to a ScreenCollector built from
 * that scope and the fragment.
 */
package search

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SearchLoadingCollector(
    private val target: Flow<Any?>,
    private val state: SearchFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        target.collect(ScreenCollector(scope, state, 28))
    }
}
