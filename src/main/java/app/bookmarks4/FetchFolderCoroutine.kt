package app.bookmarks4

import api.ApiException
import api.SourceResolver
import app.bookmarks2.CreateFolder

internal class FetchFolderCoroutine(
    private val viewModel: FoldersViewModel,
    private val folderId: String
) {

    /**
     * Each step runs only after the one before it succeeds. If createFolder fails, neither the cache
     * nor the list changes.
     */
    suspend fun run() {
        try {
            val resolved = viewModel.repository.bookmarkService.createFolder(SourceResolver.defaultSource.siteId, folderId)
            viewModel.ownFoldersRepository.putFolder(resolved)
            viewModel.stateStore.send(CreateFolder(resolved))
            viewModel.loadFolders()
        } catch (e: Throwable) {
            if (e is ApiException) viewModel.stateStore.send(e.error)
            e.printStackTrace()
        }
    }
}
