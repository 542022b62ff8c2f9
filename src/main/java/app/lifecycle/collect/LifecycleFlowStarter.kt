package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.fragment.app.g0_2
import l0.i

/**
 * The last argument, 0, distinguishes this collector from the scroll (1) and scope (2) starters.
 */
suspend fun startLifecycleFlow(
    lifecycleOwner: g0_2,
    sharedFlow: MutableStateFlow<*>,
    state: BindingViewHolder<*>
) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        sharedFlow.b(ViewStateCollector(this, state, 0))
    }
}
