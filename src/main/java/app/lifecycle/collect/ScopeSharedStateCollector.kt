/*
 * Collects the flow with a PaddingUpdater built from the given scope, the reader preferences and
 * the view holder, suspending until the flow ends.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import app.reader.settings.ReaderPrefs
import kotlinx.coroutines.CoroutineScope

internal class ScopeSharedStateCollector<T>(
    private val flow: Flow<T>,
    private val sharedState: ReaderPrefs,
    private val block: BindingViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(PaddingUpdater(scope, sharedState, block, 2))
    }
}
