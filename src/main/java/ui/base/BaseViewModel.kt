/*
 * Base view model holding a loading LiveData and a state channel. Its helpers start coroutines in
 * viewModelScope, so they are cancelled when the model is cleared. States sent to stateStore reach
 * the UI through stateFlow. The launchWithLoading helpers hand a loading LiveData to
 * startLoadingFlow.
 */
package ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util3.DivHelpers.Companion.startLoadingFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * Subclasses may return another LiveData; the first launchWithLoading overload uses whatever
     * this returns.
     */
    open fun loadingLiveData(): MutableLiveData<Boolean> = liveData

    var job: Job? = null

    val liveData = MutableLiveData<Boolean>()

    /**
     * Created on first access through stateStore or stateFlow. With default capacity, a send
     * suspends until a collector receives the value.
     */
    private val repository by lazy { Channel<Any?>() }

    /**
     * receiveAsFlow shares one channel, so when several collectors run, each value goes to only
     * one of them.
     */
    fun stateFlow(): Flow<Any?> = stateStore.receiveAsFlow()

    val stateStore: Channel<Any?>
        get() = repository

    fun Flow<*>.collectFlow(collector: suspend (Any?) -> Unit) {
        // Consecutive equal values are dropped, so the collector sees only changes.
        distinctUntilChanged().onEach { collector(it) }
            .launchIn(viewModelScope)
    }

    companion object {
        fun BaseViewModel.launchScoped(
            context: CoroutineContext = EmptyCoroutineContext,
            block: suspend CoroutineScope.() -> Unit
        ): Job =
            viewModelScope
                .launch(
                    context,
                    start = CoroutineStart.DEFAULT,
                    block
                )

        fun BaseViewModel.launchWithLoading(
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Unit
        ): Job =
            startLoadingFlow(
                    viewModelScope,
                    loadingLiveData(),
                    context,
                    start = CoroutineStart.DEFAULT,
                    block
                )

        fun BaseViewModel.launchWithLoading(
            loading: MutableLiveData<Boolean>,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Unit
        ): Job =
            startLoadingFlow(
                    viewModelScope,
                    loading,
                    context,
                    CoroutineStart.DEFAULT,
                    block
                )
    }
}
