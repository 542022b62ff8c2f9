package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlin.coroutines.CoroutineContext

/** Runs [block] in the view model's scope with its loading flag set while it runs. */
fun launchWithLoading(viewModel: BaseViewModel, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.launchWithLoading(context, block)
