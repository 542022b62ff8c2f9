/*
 * Collects the points flow whenever the owner is at least CREATED and cancels collection when it
 * drops below. repeatOnLifecycle suspends, so run returns only once the owner is destroyed.
 */
package fragment

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class LifecyclePointsCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<CommentPage?>,
    private val fragment: ProfileFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            PointsCollectorCoroutine(flow, fragment).run(this)
        }
    }
}
