/*
 * Holds the slug and source read from saved state, plus a state flow that starts as null.
 * Construction launches LoadMediaBlock on the IO dispatcher, which loads the record and sets the
 * flow that StorageSheetFragment observes.
 */
package app.storage.ui

import androidx.lifecycle.SavedStateHandle
import records.MediaRecord
import app.files.StorageDirs
import app.repository2.MediaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel

class StorageViewModel(
    savedStateHandle: SavedStateHandle,
    val mediaRepository: MediaRepository,
    val storageManager: StorageDirs
) : BaseViewModel() {
    /**
     * Throws if the argument is absent from the saved state.
     */
    val slug: String = savedStateHandle.get<String>("slug")!!
    val source: String = savedStateHandle.get<String>("source")!!
    val state: MutableStateFlow<MediaRecord?> = MutableStateFlow(null)

    init {
        val job = this.job
        // A new load is launched only when there is no active job.
        if (job == null || !job.isActive) {
            this.job = launchWithLoading(Dispatchers.IO, LoadMediaBlock(this))
        }
    }
}
