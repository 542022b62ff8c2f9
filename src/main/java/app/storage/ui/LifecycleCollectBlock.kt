/*
 * Runs as the coroutine body launched from the sheet's view scope. repeatOnLifecycle at CREATED
 * starts a fresh CollectSuspendBlock each time the owner reaches CREATED and cancels it when it
 * drops below.
 */
package app.storage.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import records.MediaRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class LifecycleCollectBlock(
    private val owner: LifecycleOwner,
    private val flow: StateFlow<MediaRecord?>,
    private val fragment: StorageSheetFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED, CollectSuspendBlock(flow, fragment))
    }
}
