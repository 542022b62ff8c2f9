package app.detail

import kotlinx.coroutines.CoroutineScope
import X6.U_2
import androidx.lifecycle.LifecycleOwner
import l0.P_2
import androidx.lifecycle.Lifecycle

/**
 * Runs ItemsCollector for the given flow under the owner's lifecycle.
 */
class LifecycleCollector(
    @JvmField val owner: LifecycleOwner,
    @JvmField val flow: U_2,
    @JvmField val fragment: ReviewsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collects only while the owner is at least created
        P_2.i(owner, Lifecycle.State.CREATED, ItemsCollector(flow, fragment))
    }
}
