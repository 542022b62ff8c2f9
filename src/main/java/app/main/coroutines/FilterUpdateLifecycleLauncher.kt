/*
 * Runs filter-update collection inside a lifecycle-bound loop, so that collection lasts only as
 * long as the owner does.
 */
package app.main.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Runs [FilterUpdateCollectingCoroutine] while [lifecycle] is at least CREATED.
 */
class FilterUpdateLifecycleLauncher(
    private val lifecycle: LifecycleOwner,
    private val upstream: Flow<Any>,
    private val owner: ContentFilterFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With CREATED, the block starts once the owner is created and is cancelled only when the
        // owner reaches DESTROYED, which is also when this call returns.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FilterUpdateCollectingCoroutine(upstream, owner).invoke(this)
        }
    }
}
