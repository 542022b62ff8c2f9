/*
 * Keeps the folder list for the default source's site. loadFolders fills foldersState from the
 * cache, filtered by containsSiteId. The suspend helpers delegate to one-shot coroutine classes,
 * which call the bookmark service, update the cache, post events to stateStore and reload.
 */
package app.bookmarks4

import api.ApiException
import api.SourceResolver
import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import events.ListEvent
import ru.zenvavo.client.data.model.bookmark.Folder
import ui.base.BaseViewModel

class FoldersViewModel(
    val repository: BookmarkRepositoryFacade,
    val ownFoldersRepository: FolderCache,
    val authManager: AuthSession
) : BaseViewModel() {

    val foldersState = MutableStateFlow<List<Folder>?>(null)
    val isLoading = MutableLiveData(false)

    init {
        // Loading starts at construction, so foldersState is null until the first fetch finishes,
        // and it stays null if that fetch fails.
        loadFolders()
    }

    fun findFolderById(id: Int): Folder? {
        return foldersState.value?.firstOrNull { it.id == id }
    }

    /**
     * Built fresh on each read from the cache's own state, not from foldersState; it is null when
     * that state is null.
     */
    val ownedFolders: ArrayList<Folder>? get() {
        return ownFoldersRepository.foldersState.value?.filterTo(ArrayList()) {
            it.containsSiteId(SourceResolver.defaultSource.siteId.toInt())
        }
    }

    /** The screen's events: toasts and the folder actions (CreateFolder, SaveFolder, ...). */
    val flowState: Flow<ListEvent> get() = stateFlow().filterIsInstance()

    /** Creates a folder named [name]. */
    suspend fun createFolder(name: String) = FetchFolderCoroutine(this, name).run()

    /** Saves the edited [folder] (name, colour, flags). */
    suspend fun bulkUpdateFolder(folder: Folder) = RenameFolderCoroutine(this, folder).run()

    /** Saves the folder order: [ids] in their on-screen order. */
    suspend fun uploadFolders(ids: IntArray) = DeleteFoldersCoroutine(this, ids).run()

    fun loadFolders() {
        job = launchWithLoading(Dispatchers.Default) {
            try {
                // A null fetch result sets foldersState to null. Otherwise only folders whose
                // containsSiteId accepts the current site id are kept, in a new ArrayList.
                foldersState.value = ownFoldersRepository.fetchFolders()?.filterTo(ArrayList()) {
                    it.containsSiteId(SourceResolver.defaultSource.siteId.toInt())
                }
            } catch (e: Throwable) {
                if (e is ApiException) stateStore.send(e.error)
                e.printStackTrace()
            }
        }
    }
}
