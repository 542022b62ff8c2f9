package notes

import events.ListEvent

/**
 * The notes were saved; the screen publishes them and goes back. [isNew] is true when the note did
 * not exist before (the reader then counts one more note).
 */
data class SaveNoteEvent(val isNew: Boolean) : ListEvent
