package scope

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import kotlin.coroutines.CoroutineContext

/** Launches [block] in the view model's scope on [context] (the same as BaseViewModel.launchScoped). */
fun BaseViewModel.launchOn(context: CoroutineContext, block: suspend (CoroutineScope) -> Unit): Job =
    viewModelScope.launch(context) { block(this) }
