/*
 * Collects saved reviews into the criteria screen while the owner is at least CREATED; suspends
 * until the owner is destroyed, which cancels collection.
 */
package app.review.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.review.ExtendedReview

suspend fun LifecycleOwner.bindLifecycle(flow: Flow<ExtendedReview>, screen: CriteriaFragment) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        screen.bindReviews(this, flow)
    }
}
