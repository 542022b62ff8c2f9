package app.bookmarks4

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The create-folder job of the folder sheet: creates [folderName] (FolderViewModel.selectFolder). */
class SelectFolderContinuation(
    private val viewModel: FolderViewModel,
    private val folderName: String,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectFolder(folderName)
    }
}
