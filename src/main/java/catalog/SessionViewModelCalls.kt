package catalog

import androidx.lifecycle.MutableLiveData
import app.main.events.SessionViewModel

/**
 * Whether the main screen's bottom bar shows (the catalog moves its progress bar above it); the
 * catalog screen's name for [SessionViewModel.isVisible].
 */
val SessionViewModel.isFirstLoad: MutableLiveData<Boolean>
    get() = isVisible
