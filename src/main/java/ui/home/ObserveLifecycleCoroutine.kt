package ui.home

import androidx.fragment.app.g0_2
import X6.K_2
import l0.i

/**
 * Calls lifecycleOwner.i with CREATED and a block that runs collectItems.
 */
internal suspend fun observeLifecycle(lifecycleOwner: g0_2, flow: K_2<*>, owner: HomeFragment) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        collectItems(flow, owner)
    }
}
