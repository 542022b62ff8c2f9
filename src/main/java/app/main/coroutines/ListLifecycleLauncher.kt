package app.main.coroutines

import X6.K_2
import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [ListCollectingCoroutine] while [lifecycle] is at least CREATED.
 */
class ListLifecycleLauncher(
    private val lifecycle: g0_2,
    private val upstream: K_2<Any>,
    private val owner: ContentFilterFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection is cancelled below CREATED and restarted with a new collector on return.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ListCollectingCoroutine(upstream, owner).invoke(this)
        }
    }
}
