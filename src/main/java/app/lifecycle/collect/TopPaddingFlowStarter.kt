package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.g0_2
import app.reader.settings.ReaderPrefs
import l0.i

/**
 * Type 1 makes PaddingUpdater pad the horizontal list and keep it at the edge it rested on.
 */
suspend fun startTopPaddingFlow(
    lifecycleOwner: g0_2,
    sharedFlow: Flow<*>,
    source: ReaderPrefs,
    state: BindingViewHolder<*>
) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        sharedFlow.b(PaddingUpdater(this, source, state, 1))
    }
}
