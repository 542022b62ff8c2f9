/*
 * Runs FlowObserveContinuation over the flow, ref and fragment each time the owner's lifecycle
 * reaches CREATED. It cancels that run when the lifecycle drops below CREATED and suspends until
 * the owner is destroyed.
 */
package app.comments2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import app.comments2.CommentsFragment as ContentFragment

class LifecycleStartContinuation(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val flow: Flow<*>,
    private val ref: Ref.ObjectRef<Any?>,
    private val fragment: ContentFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED, FlowObserveContinuation(flow, ref, fragment))
    }
}
