package app.history

/**
 * Sent once the history entry with this id has been deleted.
 */
data class HistoryUpdated(val id: Long) : HistoryEvent
