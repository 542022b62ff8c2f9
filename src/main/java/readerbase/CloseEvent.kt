package readerbase

import events.ListEvent

/**
 * Tells the reader screen to close.
 */
object CloseEvent : ListEvent
