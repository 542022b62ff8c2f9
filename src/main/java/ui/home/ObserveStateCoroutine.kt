package ui.home

import androidx.fragment.app.g0_2
import X6.K_2
import l0.i

/**
 * Calls lifecycleOwner.i with CREATED and a block that runs collectState.
 */
internal suspend fun observeState(lifecycleOwner: g0_2, flow: K_2<*>, owner: HomeFragment) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        collectState(flow, owner)
    }
}
