package app.comments2

import app.details.ChapterFilter

/**
 * Loads the chapters of the loaded title [filter] again.
 */
suspend fun refreshChapters(viewModel: ContentViewModel,
                            filter: ChapterFilter,
                            ) {
    viewModel.loadChapters(filter)
}
