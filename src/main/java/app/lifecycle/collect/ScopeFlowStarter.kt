/*
 * Collects a state flow into a type-2 StyleEmitter from CREATED until the owner is destroyed, and
 * the call suspends throughout.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun startScopeFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: MutableStateFlow<*>,
    state: BindingViewHolder
) {
    lifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.collect(StyleEmitter(this, state, 2))
    }
}
