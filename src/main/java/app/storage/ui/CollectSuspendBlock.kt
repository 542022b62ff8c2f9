package app.storage.ui

import records.MediaRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

// Collects the media state into the sheet for as long as the lifecycle block runs
class CollectSuspendBlock(
    private val flow: StateFlow<MediaRecord?>,
    private val fragment: StorageSheetFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Never returns on its own: collecting a StateFlow only ends when the surrounding scope is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ScreenCollector(scope, fragment, 0))
    }
}
