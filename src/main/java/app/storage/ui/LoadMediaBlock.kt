package app.storage.ui

import kotlinx.coroutines.CoroutineScope

// Loads the title from the local source and publishes it to the view model state
class LoadMediaBlock(private val viewModel: StorageViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.state
        val media = viewModel.mediaRepository.localSourceGetter
            .repositoryFor(viewModel.source)
            .loadMedia(viewModel.slug)
        // A null result from getMedia is published too, so collectors must treat null as no title.
        state.value = media
    }
}
