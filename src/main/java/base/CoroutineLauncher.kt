package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches view-model work. */
object CoroutineLauncher {
    /**
     * Runs [block] in [viewModel]'s scope on [dispatcher]. The trailing [mask] is the
     * default-arguments mask callers pass.
     */
    @JvmStatic
    fun launch(viewModel: ViewModel, dispatcher: CoroutineDispatcher, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        viewModel.viewModelScope.launch(dispatcher) { block(this) }
}
