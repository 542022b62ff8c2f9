package app.detail

import U6.A_2
import X6.U_2
import androidx.fragment.app.g0_2
import l0.P_2
import l0.m_2

/**
 * Runs ItemsCollector for the given flow under the owner's lifecycle.
 */
class LifecycleCollector(
    @JvmField val owner: g0_2,
    @JvmField val flow: U_2,
    @JvmField val fragment: ReviewsFragment
) : suspend (A_2) -> Unit {
    override suspend fun invoke(scope: A_2) {
        // Collects only while the owner is at least created
        P_2.i(owner, m_2.CREATED, ItemsCollector(flow, fragment))
    }
}
