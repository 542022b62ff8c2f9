/*
 * Ties toast collection to the given owner's started period: repeatOnLifecycle suspends until
 * destroy, cancelling ToastCollector whenever the lifecycle falls below STARTED and relaunching it
 * when STARTED is reached again.
 */
package app.controls

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle

class LifecycleToastCollector(private val lifecycle: LifecycleOwner, private val flow: Flow<Any?>, private val fragment: UserContentFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Starts ToastCollector under the given lifecycle at the STARTED state.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, ToastCollector(flow, fragment))
    }
}
