/*
 * Collects the flow while the owner is at least CREATED by handing the lifecycle-bound scope, the
 * ReaderPrefs and the view holder to ScopeSharedStateCollector, which routes values through a
 * PaddingUpdater.
 */
package app.lifecycle.collect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.reader.settings.ReaderPrefs
import kotlinx.coroutines.CoroutineScope

internal class CreatedSharedStateCollector<T>(
    private val owner: LifecycleOwner,
    private val flow: Flow<T>,
    private val sharedState: ReaderPrefs,
    private val block: BindingViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeSharedStateCollector(flow, sharedState, block).invoke(this)
        }
    }
}
