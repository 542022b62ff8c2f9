package app.comments2

import app.details.ChapterFilter

/**
 * A null filter is passed on to loadChapters unchanged.
 */
suspend fun refreshChapters(viewModel: ContentViewModel,
                            filter: ChapterFilter?,
                            ) {
    viewModel.loadChapters(filter)
}
