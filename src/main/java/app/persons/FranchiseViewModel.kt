/*
 * Lists PersonModel items under the model name "franchise". loadJob lets PersonFragment skip a new
 * favourite request while one is still active.
 */
package app.persons

import app.api.MediaRemoteSource
import app.controls2.BaseListViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Job

class FranchiseViewModel(
    savedStateHandle: SavedStateHandle,
    val remoteSource: MediaRemoteSource
) : BaseListViewModel<PersonModel>(savedStateHandle, remoteSource) {

    var loadJob: Job? = null

    override val modelName = "franchise"
}
