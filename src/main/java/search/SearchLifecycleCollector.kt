/*
 * Suspends until the owner is destroyed. Each time the owner reaches CREATED it starts a
 * SearchLoadingCollector, and it cancels that collector when the owner drops below CREATED.
 */
package search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class SearchLifecycleCollector(
    private val fragment: LifecycleOwner,
    private val collector: Flow<Any?>,
    private val labelId: SearchFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SearchLoadingCollector(collector, labelId).invoke(this)
        }
    }
}
