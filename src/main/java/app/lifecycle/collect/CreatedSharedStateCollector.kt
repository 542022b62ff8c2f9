package app.lifecycle.collect

import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.reader.settings.ReaderPrefs
import kotlinx.coroutines.CoroutineScope

internal class CreatedSharedStateCollector<T>(
    private val owner: g0_2,
    private val flow: Flow<T>,
    private val sharedState: ReaderPrefs,
    private val block: BindingViewHolder<T>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Starts once the owner reaches CREATED and suspends until it is destroyed; this block's
        // scope cancels the updater with the lifecycle.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeSharedStateCollector(flow, sharedState, block).invoke(this)
        }
    }
}
