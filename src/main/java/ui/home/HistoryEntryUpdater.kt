/*
 * Deletes one history entry and, only when that succeeds, sends a HistoryUpdated event with the
 * entry's id to the state store.
 */
package ui.home

import app.content.MediaItem2
import app.history.HistoryUpdated

suspend fun HomeViewModel.updateHistoryEntry(entry: MediaItem2) {
    try {
        repository.deleteHistory(entry)
    } catch (e: Throwable) {
        e.printStackTrace()
        return
    }

    stateStore
        .send(
            HistoryUpdated(entry.id),
        )
}
