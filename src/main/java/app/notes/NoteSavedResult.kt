package app.notes

import events.ListEvent

/**
 * Result the notes screen hands back after a note was saved; isNew tells a new note from an edit.
 */
data class NoteSavedResult(val isNew: Boolean) : ListEvent
