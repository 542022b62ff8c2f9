/*
 * Collects the flow while the owner is at least CREATED by passing each run's scope to
 * ScopeFlowSourceTarget, which feeds values to a ReaderCollector with the image source and target.
 */
package app.lifecycle.collect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class CreatedFlowSourceTarget<T>(
    private val owner: LifecycleOwner,
    private val flow: Flow<T>,
    private val source: ImageAdapterDelegate,
    private val target: ImageViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The call returns only once the owner is destroyed.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeFlowSourceTarget(flow, source, target).invoke(this)
        }
    }
}
