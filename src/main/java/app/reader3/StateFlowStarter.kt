/*
 * Collects a Boolean flow while the owner is at least CREATED and feeds it to a PageStateCollector
 * in mode 1, which rebuilds the fragment's items when a value differs from the one in stateRef.
 */
package app.reader3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref

class StateFlowStarter(
    val owner: LifecycleOwner,
    val flow: Flow<Boolean>,
    val stateRef: Ref.ObjectRef<Any?>,
    val fragment: BookReaderFragment,
) : suspend (CoroutineScope) -> Unit {

    /** The fragment's call form, with the unused continuation slot of the launch block. */
    constructor(owner: LifecycleOwner, flow: Flow<Boolean>, completion: Any?, stateRef: Ref.ObjectRef<Any?>, fragment: BookReaderFragment) :
        this(owner, flow, stateRef, fragment)


    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // stateRef outlives each restart of this block, so a value equal to the stored one
            // triggers no new rebuild.
            flow.collect(PageStateCollector(this, stateRef, fragment, 1))
        }
    }
}
