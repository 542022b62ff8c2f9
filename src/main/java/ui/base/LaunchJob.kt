package ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.base.BaseViewModel.Companion.launchWithLoading

/** Runs [block] in the view model's scope with [loading] true while it runs. */
fun BaseViewModel.launchJob(
    loading: MutableLiveData<Boolean>,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchWithLoading(loading, context, block)

/** Runs [block] in [viewModel]'s scope on [context], its failures going to [handler]. */
fun launchJob(
    viewModel: ViewModel,
    handler: CoroutineExceptionHandler,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModel.viewModelScope.launch(context + handler, block = block)
