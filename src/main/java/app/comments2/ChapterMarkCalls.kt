package app.comments2

import app.details.ChapterFilter

/**
 * The second step of the title's load for the loaded title [item]: its related and similar titles,
 * then its rating and bookmark marks ([ContentViewModel.loadRelations]).
 */
suspend fun applyChapterMarks(viewModel: ContentViewModel, item: ChapterFilter) = viewModel.loadRelations(item)
