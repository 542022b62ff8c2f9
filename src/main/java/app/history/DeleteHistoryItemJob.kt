package app.history

import app.content.MediaItem2
import kotlinx.coroutines.CoroutineScope

/** Deletes one history entry and tells the screen, which reloads its rows. */
class DeleteHistoryItemJob(
    private val viewModel: HistoryViewModel,
    private val entity: MediaItem2,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.historyLocalSource.deleteHistory(entity)
        viewModel.events.emit(HistoryUpdated(entity.id))
    }
}
