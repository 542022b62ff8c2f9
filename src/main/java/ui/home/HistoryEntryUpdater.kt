package ui.home

import app.content.MediaItem2
import app.history.HistoryUpdated

suspend fun HomeViewModel.updateHistoryEntry(entry: MediaItem2) {
    // HistoryUpdated is sent only after the delete returns without throwing.
    try {
        repository3.deleteHistory(entry)
    } catch (e: Throwable) {
        e.printStackTrace()
        return
    }

    eventChannel()
        .send(
            HistoryUpdated(entry.id),
        )
}
