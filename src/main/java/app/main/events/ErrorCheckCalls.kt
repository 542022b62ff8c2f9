package app.main.events

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ui.base.BaseViewModel.Companion.launchScoped

/** Runs ErrorCheck on the background dispatcher in the view model's scope (MainLoadAction's action 0). */
fun SessionViewModel.launchErrorCheck(): Job = launchScoped(Dispatchers.IO) { ErrorCheck(this@launchErrorCheck)() }
