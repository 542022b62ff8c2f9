/*
 * Binds toast collection to a lifecycle owner, so toasts are shown only while that owner exists.
 */
package app.main.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Runs [ToastCollectingCoroutine] while [lifecycle] is at least CREATED.
 */
class ToastLifecycleLauncher(
    private val lifecycle: LifecycleOwner,
    private val upstream: Flow<Any>,
    private val owner: ContentFilterFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle suspends the caller until DESTROYED and cancels the toast collection
        // at that point.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ToastCollectingCoroutine(upstream, owner).invoke(this)
        }
    }
}
