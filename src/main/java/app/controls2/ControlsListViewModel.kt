package app.controls2

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import ui.base.BaseViewModel

/**
 * The view model of the titles-list screens (ControlsFragment, GridListFragment): their arguments
 * and the API the pages are read from.
 */
class ControlsListViewModel(
    val savedStateHandle: SavedStateHandle,
    val apiClient: ApiClient
) : BaseViewModel()
