package app.detail

import kotlinx.coroutines.CoroutineScope
import X6.U_2
import app.flow.ScopedCollector

class ItemsCollector(
    @JvmField val flow: U_2,
    @JvmField val fragment: ReviewsFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Hands the flow's values to a kind-1 ScopedCollector bound to this scope and fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flow.b(ScopedCollector(scope, fragment, 1))
    }
}
