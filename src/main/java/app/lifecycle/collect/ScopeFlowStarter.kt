package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.fragment.app.g0_2
import l0.i

/**
 * The last argument, 2, distinguishes this collector from the lifecycle (0) and scroll (1)
 * starters.
 */
suspend fun startScopeFlow(
    lifecycleOwner: g0_2,
    sharedFlow: MutableStateFlow<*>,
    state: BindingViewHolder<*>
) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        sharedFlow.b(ViewStateCollector(this, state, 2))
    }
}
