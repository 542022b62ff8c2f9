/*
 * Keeps an in-memory list of bookmark folders in a state flow and loads it once, from the server
 * or, failing that, from the local database. fetchFolders fills the flow under a mutex, and
 * syncFolders writes the server's folders to the database. putFolder, deleteFolder and
 * updateFolder edit the cached list. While the flow still holds null, these edits leave it null,
 * so they only take effect after a load.
 */
package app.media.continuation

import api.SourceResolver
import app.auth2.AuthSession
import app.bookmarks.model.ChannelRepository
import app.bookmarks.model.FolderDraft
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import ru.zenvavo.client.data.model.bookmark.Folder

class FolderCache(
    private val repository: BookmarkRepositoryFacade,
    private val dao: ChannelRepository,
    private val authManager: AuthSession
) {
    private val mutex = Mutex()
    /**
     * Null means not loaded yet; a load that finds nothing stores null again, so the next fetch
     * retries.
     */
    val foldersState =
        MutableStateFlow<List<Folder>?>(null)


    fun putFolder(folder: Folder) {
        foldersState.update {
            it?.let {
                // Adding a folder whose id is already cached keeps the old entry and ignores the
                // new one.
                if (it.any { it.id == folder.id }) it else {
                    it + folder
                }
            }
        }
    }

    suspend fun fetchFolders(): List<Folder>? {
        if (!authManager.hasToken) {
            return null
        }
        foldersState.value?.let {
            return it
        }

        // The value is checked again after locking, so a coroutine that waited on the mutex
        // returns the list the first one loaded and does not call the server again.
        mutex.lock()
        try {
            foldersState.value?.let {
                return it
            }

            // Prefer the server copy; fall back to the local database
            val folders = syncFolders()
                ?: dao.loadFoldersBlocking()
                    ?.map { it.toFolder() }
            foldersState.value = folders
            return folders
        } finally {
            mutex.unlock()
        }
    }

    fun getFolders(): List<Folder>? {
        return foldersState.value
    }

    suspend fun syncFolders(): List<Folder>? {
        val source = SourceResolver.defaultSource.siteId
        val user = authManager.authUser!!

        val folders = repository
            .bookmarkService
            .getFolders(user.id, source)
        // An empty server list counts as no result, so fetchFolders then falls back to the
        // database.
        if (folders.isNullOrEmpty()) {
            return null
        }

        val syncedFolders = folders
            .map {
                FolderDraft(
                    it.id,
                    it.name,
                    it.count,
                    it.notify,
                    it.isPublic,
                    it.color,
                    it.textColor,
                    (it.siteIds?.values ?: emptySet<Int>()).toTypedArray()
                )
            }

        dao.replaceFoldersWithSync(syncedFolders)

        return folders
    }

    fun deleteFolder(folder: Folder) {
        foldersState.update {
            it?.filter { it.id != folder.id }
        }
    }

    fun updateFolder(folder: Folder) {
        foldersState.update { folders ->
            if (folders == null) return@update null
            val index = folders.indexOfFirst { it.id == folder.id }
            if (index == -1) return@update folders

            folders.toMutableList().apply {
                set(index, folder)
            }
        }
    }
}
