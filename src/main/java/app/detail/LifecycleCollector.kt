/*
 * Wraps ItemsCollector in repeatOnLifecycle, which starts a fresh collection each time the owner
 * reaches CREATED and cancels it below that state. It keeps the caller suspended until the owner
 * is destroyed.
 */
package app.detail

import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

class LifecycleCollector(
    @JvmField val owner: LifecycleOwner,
    @JvmField val flow: Flow<*>,
    @JvmField val fragment: ReviewsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collects only while the owner is at least created
        owner.repeatOnLifecycle(Lifecycle.State.CREATED, ItemsCollector(flow, fragment))
    }
}
