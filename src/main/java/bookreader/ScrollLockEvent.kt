package bookreader

import events.ListEvent

/**
 * Book reader event: the reading list stops scrolling (BookReaderActivity hands it to the
 * reader fragment as setScrollEnabled(false)).
 */
object ScrollLockEvent : ListEvent
