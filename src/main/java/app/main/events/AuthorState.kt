package app.main.events

import events.ListEvent

/**
 * Event of the main screen: the signed-in account changed, so caches are cleared and the activity
 * is started again from scratch.
 */
object AuthorState : ListEvent
