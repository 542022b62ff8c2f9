package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.g0_2
import l0.i

/**
 * The last argument, 1, distinguishes this collector from the lifecycle (0) and scope (2)
 * starters.
 */
suspend fun startScrollFlow(
    lifecycleOwner: g0_2,
    sharedFlow: Flow<*>,
    state: BindingViewHolder<*>
) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        sharedFlow.b(ViewStateCollector(this, state, 1))
    }
}
