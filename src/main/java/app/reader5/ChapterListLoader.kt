/*
 * Fetches the image servers for the media's source, stores them in the page loader's list, then
 * runs onLoaded on the main dispatcher.
 */
package app.reader5

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChapterListLoader(
    val viewModel: ReaderViewModel,
    private val onLoaded: () -> Unit
) {

    suspend fun run() {
        val sourceId = viewModel.media.sourceId
        val images = viewModel.sourceRepository.loadImageServers(sourceId)
        viewModel.imageLoader.pages.setItems(images)

        withContext(Dispatchers.Main.immediate) {
            onLoaded()
        }
    }
}
