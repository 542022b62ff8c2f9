package app.detail

import app.media.list.RefreshTask
import app.media.list.TeamViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import ui.base.BaseViewModel.Companion.launchScoped

/** Names the list scroll listeners use for members of the team view model. */

/** Whether the server has another page of the list (the flag the last page load stored). */
val TeamViewModel.hasMore: StateFlow<Boolean>
    get() = isLoading2

/**
 * Appends the next page, as the chapter list does: the page counter moves on and the load runs
 * unless an earlier one is still active, so loads never overlap.
 */
fun TeamViewModel.loadNextPage() {
    val job = teamJob
    if (job == null || !job.isActive) {
        page2++
        teamJob = launchScoped(Dispatchers.Default) { RefreshTask(this@loadNextPage).run() }
    }
}
