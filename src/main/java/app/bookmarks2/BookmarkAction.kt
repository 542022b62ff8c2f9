package app.bookmarks2

import events.ListEvent

/**
 * A change to one bookmark, sent from a screen to the bookmark pages that show it.
 */
sealed class BookmarkAction : ListEvent
