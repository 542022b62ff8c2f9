package app.comments2

import kotlinx.coroutines.CoroutineScope

class PendingChangeApplyContinuation(
    private val viewModel: CommentsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val media = viewModel.currentItem.value
        // Does nothing while the title is not loaded.
        if (media != null) {
            viewModel.refreshMedia(media)
        }
    }
}
