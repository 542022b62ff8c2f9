package notes

import events.ListEvent

/**
 * The notes were saved; the screen publishes them and goes back.
 */
object SaveNoteEvent : ListEvent
