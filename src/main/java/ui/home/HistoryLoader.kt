package ui.home

import X6.P_2
import androidx.lifecycle.viewModelScope
import api.SourceResolver
import ru.zenvavo.client.source.SourceType

/**
 * Switches history to the given source, or to the default source when it is null, then restarts
 * loading.
 */
suspend fun HomeViewModel.loadHistory(sourceType: SourceType?) {
    // A skeleton appears only when a history flow already exists, which means a reload rather than
    // the first load.
    if (readingHistoryFlow != null) {
        uiItemsState.value = buildSkeletonItems()
    }

    val source = sourceType?.sourceId ?: SourceResolver.defaultSource.sourceId
    val daoResult = HistoryItemsFlow(repository3.flowUnfinishedHistory(source))

    val sharedHistory = P_2.m(daoResult, viewModelScope, null)
    readingHistoryFlow = sharedHistory
    collectFlow(sharedHistory) {
        updateListItems()
    }

    var job = continueJob
    job?.cancel(null)
    job = refreshJob
    job?.cancel(null)
    job = pageJob
    job?.cancel(null)

    refresh()
}
