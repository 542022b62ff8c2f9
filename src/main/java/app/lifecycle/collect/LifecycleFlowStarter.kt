/*
 * Collects a state flow into a type-0 StyleEmitter from CREATED until the owner is destroyed, and
 * suspends the caller meanwhile.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun startLifecycleFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: MutableStateFlow<*>,
    state: BindingViewHolder
) {
    lifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.collect(StyleEmitter(this, state, 0))
    }
}
