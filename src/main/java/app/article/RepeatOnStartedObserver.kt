/*
 * While the owner is at least CREATED, ObserveArticlesJob collects the flow into the page
 * fragment, restarting each time the owner returns to that state.
 */
package app.article

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal suspend fun repeatOnStartedObserver(
    owner: LifecycleOwner,
    flow: StateFlow<*>,
    fragment: ArticlePageFragment
) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ObserveArticlesJob(
            flow,
            fragment
        ).collectIn(this)
    }
}
