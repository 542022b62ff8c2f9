package app.reader5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the image servers of the media's site again, then runs [block] (the retry of failed pages)
 * on the main thread.
 */
class RestartLoadingBlock(
    private val viewModel: ReaderViewModel,
    private val block: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val images = viewModel.sourceRepository.loadImageServers(viewModel.media.sourceId)
        viewModel.imageLoader.pages.setItems(images)
        withContext(Dispatchers.Main) { block() }
    }
}
