/*
 * Switches the home feed to the unfinished-history stream of a source. The stream is shared
 * eagerly under a fresh child job, pending feed jobs are cancelled, and the feed is refreshed.
 */
package ui.home

import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import api.SourceResolver
import ru.zenvavo.client.source.SourceType

suspend fun HomeViewModel.loadHistory(sourceType: SourceType?) {
    // Skeleton placeholders appear only when a history flow was already set up, not on the first
    // load.
    if (readingHistoryFlow != null) {
        uiItemsState.value = buildSkeletonItems()
    }

    // A null source type falls back to the default source's id.
    val source = sourceType?.sourceId ?: SourceResolver.defaultSource.sourceId
    val daoResult = HistoryItemsFlow(repository3.flowUnfinishedHistory(source))

    // Cancelling the previous child job stops the old source's sharing coroutine before the new
    // stream replaces it.
    historySharingJob?.cancel()
    // The view model's job is the parent, so clearing the view model also cancels the sharing.
    val sharingJob = Job(viewModelScope.coroutineContext[Job])
    historySharingJob = sharingJob
    val sharedHistory = daoResult.stateIn(viewModelScope + sharingJob, SharingStarted.Eagerly, null)
    readingHistoryFlow = sharedHistory
    sharedHistory.collectFlow(FeedRefreshCoroutine(this, null) as suspend (Any?) -> Unit)

    var job = updateJob
    job?.cancel(null)
    job = refreshJob
    job?.cancel(null)
    job = pageJob
    job?.cancel(null)

    refresh()
}
