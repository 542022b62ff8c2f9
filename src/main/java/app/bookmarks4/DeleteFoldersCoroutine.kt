/*
 * Asks the bookmark service to delete folderIds for the default source's site and posts the
 * returned toast. On an INFO toast it copies the view model's list into the cache, posts
 * RefreshAction and reloads.
 */
package app.bookmarks4

import api.ApiException
import api.SourceResolver
import app.bookmarks2.RefreshAction
import app.notice.MessageLevel

internal class DeleteFoldersCoroutine(
    private val viewModel: FoldersViewModel,
    private val folderIds: IntArray
) {

    suspend fun run() {
        try {
            val toast = viewModel.repository.bookmarkService.deleteFolders(
                SourceResolver.defaultSource.siteId,
                folderIds
            )
            viewModel.stateStore.send(toast)
            // Local state is only updated when the answer is an INFO toast.
            if (toast.type == MessageLevel.INFO) {
                // A null foldersState makes the !! throw; the catch below prints it without
                // posting anything.
                viewModel.ownFoldersRepository.foldersState.value = viewModel.foldersState.value!!
                viewModel.stateStore.send(RefreshAction)
                viewModel.loadFolders()
            }
        } catch (e: Throwable) {
            if (e is ApiException) viewModel.stateStore.send(e.error)
            e.printStackTrace()
        }
    }
}
