package app.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlin.coroutines.CoroutineContext

/**
 * Launch helpers for view models: both run in the view model's scope, so the jobs end with it.
 */
object CoroutineUtils {
    /** Runs [block] on [dispatcher]; its failures go to [handler]. */
    @JvmStatic
    fun launchWith(
        viewModel: BaseViewModel,
        handler: CoroutineExceptionHandler,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModel.launchScoped(dispatcher + handler, block)

    /** Runs [block] with the view model's loading flag set while it runs. */
    @JvmStatic
    fun launchJob(
        viewModel: BaseViewModel,
        context: CoroutineContext = Dispatchers.Default,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModel.launchWithLoading(context, block)
}
