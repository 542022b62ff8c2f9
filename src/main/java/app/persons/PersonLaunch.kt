package app.persons

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import kotlin.coroutines.CoroutineContext

/** Launches [block] in [viewModel]'s scope on [dispatcher] (the person list's subscribe request). */
fun BaseViewModel.Companion.launchScoped(
    viewModel: BaseViewModel,
    dispatcher: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModel.viewModelScope.launch(dispatcher, block = block)
