package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.launchWithLoadingState as launchWithState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] in the view model's scope on [context], with [state] true while it runs. */
fun ViewModel.launchWithLoadingState(
    state: MutableLiveData<Boolean>,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchWithState(state, context, block)
