package base

import androidx.lifecycle.ViewModel
import base.LaunchHelpers.launchWith
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] in [viewModel]'s scope on [dispatcher] in place of [currentJob] (the vote buttons'
 * jobs): an earlier run still going is cancelled first.
 */
fun launchSingle(viewModel: ViewModel, currentJob: Job?, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    launchWith(viewModel, currentJob, dispatcher, block)
