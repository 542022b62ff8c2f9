package app.history

import api.SourceResolver
import kotlinx.coroutines.CoroutineScope

/** Clears the reading history of the current source, then reloads the rows. */
class ClearTask(
    private val viewModel: HistoryViewModel,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.historyLocalSource.deleteBySource(SourceResolver.defaultSource.siteId)
        viewModel.updateItems()
    }
}
