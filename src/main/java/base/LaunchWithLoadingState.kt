package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in the view model's scope on [context], with [state] true while it runs.
 */
fun ViewModel.launchWithLoadingState(
    state: MutableLiveData<Boolean>,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch(context) {
    state.postValue(true)
    try {
        block()
    } finally {
        state.postValue(false)
    }
}

/**
 * Runs [block] in this scope on [context], with [state] true while it runs (the reader's bookmark
 * save runs in the process scope so that it outlives the screen).
 */
fun CoroutineScope.launchWithLoading(
    state: MutableLiveData<Boolean>,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context) {
    state.postValue(true)
    try {
        block()
    } finally {
        state.postValue(false)
    }
}
