package app.comments2

import app.details.ChapterFilter

/**
 * Loads the chapters of the loaded title [item] again (the page's chapter refresh,
 * [refreshChapters]).
 */
suspend fun ContentViewModel.refreshMedia(item: ChapterFilter) = refreshChapters(this, item)
