package app.bookmarks.notes

import app.ui3.BookmarkScreen
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.feature.launcher.notes.domain.model.Notes

/**
 * The notes sheet's list state keeps the loaded notes entries in the engine's page flow
 * ('bookmarks'); the sheet's code calls it notesFlow. Null while nothing is loaded.
 */
@Suppress("UNCHECKED_CAST")
val BookmarkScreen<Any?>.notesFlow: MutableStateFlow<List<Notes>?>
    get() = bookmarks as MutableStateFlow<List<Notes>?>

/** The user's folders as last loaded (null while not loaded), as the notes sheet reads them. */
val app.media.continuation.FolderCache.value: List<ru.zenvavo.client.data.model.bookmark.Folder>?
    get() = foldersState.value
