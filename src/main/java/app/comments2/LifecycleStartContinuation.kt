package app.comments2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LifecycleStartContinuation(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val flow: Flow<*>,
    private val ref: kotlin.jvm.internal.v_2,
    private val fragment: ContentFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection starts each time the owner reaches CREATED and is cancelled when it falls
        // below that state.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED, FlowObserveContinuation(flow, ref, fragment))
    }
}
