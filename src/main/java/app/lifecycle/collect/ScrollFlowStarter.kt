/*
 * Collects a flow into a type-1 StyleEmitter from CREATED until the owner is destroyed, and
 * suspends the caller meanwhile.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun startScrollFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: Flow<*>,
    state: BindingViewHolder
) {
    lifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.collect(StyleEmitter(this, state, 1))
    }
}
