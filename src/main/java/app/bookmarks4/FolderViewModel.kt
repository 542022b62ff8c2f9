/*
 * View model behind FolderSelectSheet. It reads the media and current status from its saved state,
 * starts loading the user's folders as soon as it is constructed, and creates folders on request.
 * Failures in both the load and the create are caught and printed, not rethrown. An ApiException
 * also has its event sent through stateStore so the sheet can show it. A newly created folder is
 * put into FolderCache and then announced with a CreateFolder event.
 */
package app.bookmarks4

import kotlinx.coroutines.Dispatchers
import api.SourceResolver
import app.auth2.AuthSession
import app.bookmarks2.CreateFolder
import app.errors.ApiException
import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import androidx.lifecycle.SavedStateHandle
import ru.zenvavo.feature.media.data.Media
import ui.base.BaseViewModel

class FolderViewModel(
    savedStateHandle: SavedStateHandle,
    val bookmarksRepository: BookmarkRepositoryFacade,
    val ownFoldersRepository: FolderCache,
    val authManager: AuthSession
) : BaseViewModel() {

    @JvmField val media: Media?
    @JvmField val status: Int

    /** The title being filed (= media): while it is in a folder the sheet also offers taking it out of the bookmarks. */
    val filter: Media? get() = media

    init {
        val mediaVal: Any? = savedStateHandle.get<Any?>("media")
        media = mediaVal as Media?
        val statusVal: Any? = savedStateHandle.get<Any?>("status")
        // A missing status becomes -1, which publishSelection treats as "no previous status".
        status = (statusVal as Int?) ?: -1
        // Runs on the Default dispatcher inside launchWithLoading, starting at construction, so
        // loading begins before the sheet binds its view.
        launchWithLoading(Dispatchers.Default) {
            try {
                ownFoldersRepository.fetchFolders()
            } catch (e: Throwable) {
                if (e is ApiException) {
                    stateStore.send(e.event)
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Despite its name, this creates a folder on the server: folderId is passed as the second
     * argument to createFolder.
     */
    suspend fun selectFolder(folderId: String) {
        try {
            // falls back to the default source when the media or its source is missing
            val sourceId = media?.sourceId ?: SourceResolver.defaultSource.id
            val folder = bookmarksRepository.bookmarkService.createFolder(sourceId, folderId)
            // The cache is updated before the event is sent, so anything reacting to CreateFolder
            // already finds the folder in FolderCache.
            ownFoldersRepository.putFolder(folder)
            stateStore.send(CreateFolder(folder))
        } catch (e: Throwable) {
            if (e is ApiException) {
                stateStore.send(e.event)
            }
            e.printStackTrace()
        }
    }
}
