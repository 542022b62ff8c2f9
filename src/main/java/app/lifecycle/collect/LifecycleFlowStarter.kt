package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner
import l0.i

/**
 * The last argument, 0, distinguishes this collector from the scroll (1) and scope (2) starters.
 */
suspend fun startLifecycleFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: MutableStateFlow<*>,
    state: BindingViewHolder
) {
    lifecycleOwner.i(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.b(ViewStateCollector(this, state, 0))
    }
}
