package app.bookmarks2

import events.ListEvent

/**
 * A change to the bookmark folders, sent from the folder screens to the bookmark pages.
 */
sealed class FolderAction : ListEvent
