package app.bookmarks2

import events.ListEvent
import ru.zenvavo.client.data.model.bookmark.Folder

/**
 * A change to the bookmark folders, sent from the folder screens to the bookmark pages.
 */
sealed class FolderAction : ListEvent {
    /** The folder the change is about (the title page redraws its folder button when it is the title's). */
    abstract val folder: Folder
}
