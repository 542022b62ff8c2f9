package app.history

import events.ListEvent

/**
 * Reading-history event that the home screen passes on to the fragments listening under the
 * "history" key.
 */
sealed interface HistoryEvent : ListEvent
