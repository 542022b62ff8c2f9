package app.flow

import app.detail.ReviewsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a screen's list state, bound to the collecting scope. Kind 1: the reviews list,
 * whose items go to the fragment's adapter.
 */
class ScopedCollector(
    private val scope: CoroutineScope,
    private val fragment: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> (fragment as ReviewsFragment).adapter.value.items = value as List<Any>?
        }
    }
}
