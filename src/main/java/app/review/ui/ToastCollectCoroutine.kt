/*
 * Collects toasts with ReviewFlowCollector in mode 1, showing each on the criteria screen.
 */
package app.review.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.Toast

suspend fun CriteriaFragment.collectToasts(scope: CoroutineScope, flow: Flow<Toast>) {
    flow.collect(ReviewFlowCollector(scope, this, 1))
}
