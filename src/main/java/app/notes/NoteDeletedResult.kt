package app.notes

import events.ListEvent

/**
 * Result the notes screen hands back after a note was deleted.
 */
object NoteDeletedResult : ListEvent
