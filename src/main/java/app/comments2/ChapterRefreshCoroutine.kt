package app.comments2

import filters.ChapterFilter

/**
 * A null filter is passed on to loadChapters unchanged.
 */
suspend fun refreshChapters(viewModel: ContentViewModel,
                            filter: ChapterFilter?,
                            ) {
    viewModel.loadChapters(filter)
}
