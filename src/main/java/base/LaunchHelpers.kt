package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches view-model work that replaces an earlier run. */
object LaunchHelpers {
    /** Cancels [previous] (when still running) and runs [block] in [viewModel]'s scope on [dispatcher]. */
    @JvmStatic
    fun launchWith(viewModel: ViewModel, previous: Job?, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job {
        previous?.cancel()
        return viewModel.viewModelScope.launch(dispatcher, block = block)
    }
}
