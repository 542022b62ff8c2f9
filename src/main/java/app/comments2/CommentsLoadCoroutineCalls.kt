package app.comments2

import androidx.lifecycle.viewModelScope
import app.details.ChapterFilter

/** The page's event channel (toasts and page events) under the name the title loader uses. */
val ContentViewModel.eventChannel get() = events

/** The rows of the description tab under the name the title loader uses. */
val ContentViewModel.contentState get() = listItems

/**
 * The read position of the downloaded title, loaded from its local reading history
 * ([ChapterLoader]); the title loader starts it when the page shows a local version.
 */
suspend fun ContentViewModel.loadChapterFilters() = ChapterLoader(this).load(viewModelScope)

/** The title's chapters (and branches) of the loaded title [item]: the loader's first step when no comment is opened. */
suspend fun ContentViewModel.loadAdditionalContent(item: ChapterFilter) = loadChapters(item)

/**
 * The related and similar titles and the rating and bookmark stats of the loaded title [item]
 * (with a local version only the loading row is dropped).
 */
suspend fun ContentViewModel.refreshComments(item: ChapterFilter) = loadRelations(item)

/**
 * Opens the page's comment: the comments loader loads the thread of the saved comment for the
 * loaded title [item] ([SendCommentLambda]).
 */
@Suppress("UNCHECKED_CAST")
suspend fun ContentViewModel.sendComment(item: ChapterFilter) = (SendCommentLambda(this, item, null) as suspend () -> Unit)()
