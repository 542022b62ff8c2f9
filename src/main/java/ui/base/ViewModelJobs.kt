package ui.base

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ui.base.BaseViewModel.Companion.launchScoped
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlin.coroutines.CoroutineContext

/**
 * Launch helpers of the title page: a job that shows its progress in a loading flag, and a plain
 * job in the view model's scope.
 */
object ViewModelJobs {

    /** Runs [block] while [loading] is true (the flag a progress button is bound to). */
    fun launchKeyed(
        viewModel: BaseViewModel,
        loading: MutableLiveData<Boolean>,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModel.launchWithLoading(loading, context, block)

    /** [mask] is the default-arguments mask of the call site; only the given arguments are passed. */
    fun launchJob(
        viewModel: BaseViewModel,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = viewModel.launchScoped(context, block)
}
