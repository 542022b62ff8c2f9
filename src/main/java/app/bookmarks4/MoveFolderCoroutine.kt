/*
 * Moves folder under newParentFolder on the server, sending -1 when newParentFolder is null, and
 * posts the returned toast. On an INFO toast it removes the folder from the cache, posts
 * FolderRemoveAction with both ids and reloads the list.
 */
package app.bookmarks4

import api.ApiException
import api.SourceResolver
import app.bookmarks2.FolderRemoveAction
import app.notice.MessageLevel
import ru.zenvavo.client.data.model.bookmark.Folder

internal class MoveFolderCoroutine(
    private val viewModel: FoldersViewModel,
    private val folder: Folder,
    private val newParentFolder: Folder?
) {

    suspend fun run() {
        try {
            val toast = viewModel.repository.bookmarkService.moveFolder(
                SourceResolver.defaultSource.siteId,
                folder.id,
                newParentFolder?.id ?: -1
            )
            viewModel.stateStore.send(toast)
            // Local state is only updated when the answer is an INFO toast.
            if (toast.type == MessageLevel.INFO) {
                viewModel.ownFoldersRepository.deleteFolder(folder)
                viewModel.stateStore.send(FolderRemoveAction(folder.id, newParentFolder?.id ?: -1))
                viewModel.loadFolders()
            }
        } catch (e: Throwable) {
            // Any other Throwable is only printed, and no event reaches stateStore.
            if (e is ApiException) viewModel.stateStore.send(e.error)
            e.printStackTrace()
        }
    }
}
