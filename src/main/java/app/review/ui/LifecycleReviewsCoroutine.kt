/*
 * Feeds the nullable review state into the criteria screen's edit form while the owner is at least
 * CREATED; the call suspends until destruction cancels it.
 */
package app.review.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.client.model.review.ExtendedReview

suspend fun LifecycleOwner.collectDaoFlow(flow: StateFlow<ExtendedReview?>, screen: CriteriaFragment) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        screen.loadReviews(this, flow)
    }
}
