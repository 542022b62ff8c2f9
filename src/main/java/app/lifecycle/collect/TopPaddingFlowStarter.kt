/*
 * Collects a flow into a type-1 PaddingUpdater, which re-pads the horizontal list and returns it
 * to its edge, from CREATED until the owner is destroyed.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import app.reader.settings.ReaderPrefs
import androidx.lifecycle.repeatOnLifecycle

suspend fun startTopPaddingFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: Flow<*>,
    source: ReaderPrefs,
    state: BindingViewHolder
) {
    lifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.collect(PaddingUpdater(this, source, state, 1))
    }
}
