package app.comments2

import kotlinx.coroutines.CoroutineScope

class PendingChangeApplyContinuation(
    private val viewModel: CommentsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val media = viewModel.media.value
        // Does nothing while the media value is null.
        if (media != null) {
            viewModel.refreshMedia(media)
        }
    }
}
