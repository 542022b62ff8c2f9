package app.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Runs [block] in [viewModel]'s scope on [context], its failures going to [handler]. */
fun launchJob(
    viewModel: ViewModel,
    handler: CoroutineExceptionHandler,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = ui.base.launchJob(viewModel, handler, context, block)
