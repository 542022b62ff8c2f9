/*
 * Passes every value of the flow to the fragment's adapter while the owner is at least CREATED,
 * and restarts collecting each time the owner returns to that state.
 */
package app.article

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal suspend fun repeatOnStartedCollector(
    owner: LifecycleOwner,
    flow: StateFlow<Any?>,
    fragment: ArticleFragment
) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { fragment.articleAdapter.addEntitiesData(it) }
    }
}
