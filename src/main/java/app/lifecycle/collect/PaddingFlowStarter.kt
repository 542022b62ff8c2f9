package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.g0_2
import app.reader.settings.ReaderPrefs
import l0.i

/**
 * Type 0 makes PaddingUpdater apply text block padding: 30dp sides, 16dp top, 12dp bottom.
 */
suspend fun startPaddingFlow(
    lifecycleOwner: g0_2,
    sharedFlow: Flow<*>,
    source: ReaderPrefs,
    state: BindingViewHolder<*>
) {
    lifecycleOwner.i(l0.m_2.CREATED) {
        sharedFlow.b(PaddingUpdater(this, source, state, 0))
    }
}
