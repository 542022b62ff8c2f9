/*
 * Shows each toast from the flow on the criteria screen while the owner is at least CREATED, until
 * destruction cancels the collection.
 */
package app.review.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.Toast

suspend fun LifecycleOwner.collectLatestInLifecycle(flow: Flow<Toast>, screen: CriteriaFragment) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        screen.collectToasts(this, flow)
    }
}
