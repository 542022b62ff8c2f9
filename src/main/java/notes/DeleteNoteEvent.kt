package notes

import events.ListEvent

/**
 * The notes were deleted; the screen publishes them with is_deletion = 1 and goes back.
 */
object DeleteNoteEvent : ListEvent
