/*
 * Sends targetFolder to the bookmark service's updateFolder, then stores the answer in the cache,
 * posts SaveFolder with it and reloads the list. A failure at any step skips the steps after it.
 */
package app.bookmarks4

import api.ApiException
import api.SourceResolver
import app.bookmarks2.SaveFolder
import ru.zenvavo.client.data.model.bookmark.Folder

internal class RenameFolderCoroutine(
    private val viewModel: FoldersViewModel,
    private val targetFolder: Folder
) {

    suspend fun run() {
        try {
            val updated = viewModel.repository.bookmarkService.updateFolder(
                SourceResolver.defaultSource.siteId,
                targetFolder
            ).copy(count = targetFolder.count)
            viewModel.ownFoldersRepository.updateFolder(updated)
            viewModel.stateStore.send(SaveFolder(updated))
            viewModel.loadFolders()
        } catch (e: Throwable) {
            if (e is ApiException) viewModel.stateStore.send(e.error)
            e.printStackTrace()
        }
    }
}
