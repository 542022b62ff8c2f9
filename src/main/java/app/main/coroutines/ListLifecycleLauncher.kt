/*
 * Keeps the adapter's item list in step with a state flow for as long as the lifecycle owner
 * exists.
 */
package app.main.coroutines

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [ListCollectingCoroutine] while [lifecycle] is at least CREATED.
 */
class ListLifecycleLauncher(
    private val lifecycle: LifecycleOwner,
    private val upstream: MutableStateFlow<Any>,
    private val owner: ContentFilterFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // On each start the state flow delivers its current value at once, so the adapter gets the
        // latest list; collection is cancelled only when the owner reaches DESTROYED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ListCollectingCoroutine(upstream, owner).invoke(this)
        }
    }
}
