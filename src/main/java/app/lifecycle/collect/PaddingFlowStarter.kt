/*
 * Collects any flow into a type-0 PaddingUpdater, which re-pads the text block root, from CREATED
 * until the owner is destroyed, suspending the caller throughout.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import app.reader.settings.ReaderPrefs
import androidx.lifecycle.repeatOnLifecycle

suspend fun startPaddingFlow(
    lifecycleOwner: LifecycleOwner,
    sharedFlow: Flow<*>,
    source: ReaderPrefs,
    state: BindingViewHolder
) {
    lifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
        sharedFlow.collect(PaddingUpdater(this, source, state, 0))
    }
}
