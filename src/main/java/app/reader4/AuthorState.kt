package app.reader4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The request ReaderActivity.loadPageAsync runs for a signed-in user (with the loading flag set
 * meanwhile): sends the like of the chapter [chapterId] and then calls [callback] on the main
 * thread.
 */
class AuthorState(
    private val viewModel: ReaderViewModel,
    private val chapterId: Long,
    private val callback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = viewModel.authManager.token?.accessToken ?: return
        viewModel.remoteSource.chapterApiClient.likeChapter(chapterId, token)
        withContext(Dispatchers.Main) { callback() }
    }
}
