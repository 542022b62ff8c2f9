package ui.home

import androidx.fragment.app.g0_2
import X6.d_2
import l0.i

/**
 * Calls lifecycleOwner.i with CREATED and a block that runs collectFlow.
 */
internal suspend fun lifecycleCollect(lifecycleOwner: g0_2, flow: d_2<*>, owner: HomeFragment) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        collectFlow(flow, owner)
    }
}
