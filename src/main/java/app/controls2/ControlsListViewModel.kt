package app.controls2

import androidx.lifecycle.SavedStateHandle
import api.ApiClient

/**
 * The view model of the entity-list screens (ControlsFragment: publishers; GridListFragment: the
 * titles of one model): pages of the entity named by the "model" argument.
 */
class ControlsListViewModel(
    savedStateHandle: SavedStateHandle,
    val apiClient: ApiClient
) : BaseListViewModel<Any?>(savedStateHandle, apiClient.mediaRemoteSource) {
    override val modelName: String = savedStateHandle.get<String>("model")!!
}
