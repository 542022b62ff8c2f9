package app.events

/**
 * Asks the downloads screen to reload its queue.
 */
object RefreshDownloadsEvent
