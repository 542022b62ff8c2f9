/*
 * Suspend block that collects the flow into the fragment's ScreenCollector while the lifecycle
 * owner is at least CREATED. Collection stops when the owner drops below that state and restarts
 * when it returns.
 */
package app.ui.delegates3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LifecycleCollectSuspendLambda(
    val lifecycleOwner: LifecycleOwner,
    val flow: Flow<*>,
    val fragment: PeopleSearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, CollectFlowSuspendLambda(flow, fragment))
    }
}
