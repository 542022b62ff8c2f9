package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow as W_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * The last argument, 2, distinguishes this collector from the lifecycle (0) and scroll (1)
 * starters.
 */
suspend fun startScopeFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: W_2<*>,
    state: BindingViewHolder
) {
    lifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.collect(StyleEmitter(this, state, 2))
    }
}
