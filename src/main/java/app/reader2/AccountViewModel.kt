package app.reader2

import app.events.ReaderEvent

/**
 * Sent when the book reader opened another chapter: the screen drops its scroll position.
 */
object AccountViewModel : ReaderEvent
