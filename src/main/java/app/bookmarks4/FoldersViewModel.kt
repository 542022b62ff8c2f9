package app.bookmarks4

import api.ApiException
import api.SourceResolver
import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.data.model.bookmark.Folder
import ui.base.BaseViewModel

class FoldersViewModel(
    val repository: BookmarkRepositoryFacade,
    val ownFoldersRepository: FolderCache,
    val authManager: AuthSession
) : BaseViewModel() {

    /**
     * Null until the first load finishes, and set back to null whenever fetchFolders() returns
     * null.
     */
    val foldersState = MutableStateFlow<List<Folder>?>(null)
    val isLoading = MutableLiveData(false)

    init {
        loadFolders()
    }

    fun findFolderById(id: Int): Folder? {
        return foldersState.value?.firstOrNull { it.id == id }
    }

    fun getOwnedFolders(): ArrayList<Folder>? {
        return ownFoldersRepository.foldersState.value?.filterTo(ArrayList()) {
            it.containsSiteId(SourceResolver.defaultSource.siteId.toInt())
        }
    }

    fun loadFolders() {
        job = launchWithLoading(Dispatchers.Default) {
            try {
                // Only folders tagged with the default source's site id are kept. The id is read
                // on every load, so a source change applies from the next call.
                foldersState.value = ownFoldersRepository.fetchFolders()?.filterTo(ArrayList()) {
                    it.containsSiteId(SourceResolver.defaultSource.siteId.toInt())
                }
            } catch (e: Throwable) {
                // Only API errors reach the UI. Any other failure is just logged, and the previous
                // list stays.
                if (e is ApiException) stateStore.send(e.error)
                e.printStackTrace()
            }
        }
    }
}
