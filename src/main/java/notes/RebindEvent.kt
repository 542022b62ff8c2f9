package notes

import events.ListEvent

/**
 * The notes editor must be bound again to its notes.
 */
object RebindEvent : ListEvent
