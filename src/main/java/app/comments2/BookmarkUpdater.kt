/*
 * Removes one bookmark through the bookmarks service and forwards the server's reply to the view
 * model's events. Only an INFO reply goes on to clear the selected chapter and bookmark, strip the
 * rating part of ratingInfo, refresh the bookmarks tab and finally post a MediaItemAction carrying
 * bookmarkType.
 */
package app.comments2

import app.bookmarks2.MediaItemAction
import app.reader.chapters.BranchQuery
import app.filters.RatingStatsSection
import app.network.ApiException
import app.rating.RatingEvent
import app.notice.MessageLevel
import app.details.ChapterFilter
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Bookmark
import kotlin.coroutines.cancellation.CancellationException

class BookmarkUpdater(
    private val viewModel: ContentViewModel,
    private val bookmark: Bookmark,
    private val sourceState: ChapterFilter,
    private val bookmarkType: Int
) {

    suspend fun update() {
        try {
            val media = viewModel.media
            // The service reply serves as the user-facing message: it is posted unchanged, and its
            // level decides whether any local state changes.
            val toast = viewModel.bookmarksRepository.service.removeBookmark(
                bookmark.id,
                media.sourceId,
                media.model
            )
            viewModel.events()
                .send(toast)
            // Any other level leaves every local field untouched.
            if (toast.type != MessageLevel.INFO) {
                return
            }
            sourceState.selectedChapter = null
            sourceState.selectedBookmark = null
            val state = sourceState.ratingInfo
            // Only a state whose third element is set is rewritten; for example Triple(a, b, r)
            // becomes Triple(a, b, null).
            if (state != null) {
                val rating = state.third
                if (rating != null) {
                    // Clear the rating part of the state and refresh the rating section
                    val copy = Triple(state.first, state.second, null)
                    sourceState.ratingInfo = copy
                    val flow = viewModel.listItems
                    // If another writer replaces listItems between the read and compareAndSet, the
                    // copy is rebuilt from the fresh list. Without a RatingStatsSection, the same
                    // contents are written back.
                    while (true) {
                        val items = flow.value
                        val mutable = items.toMutableList()
                        val index = mutable.indexOfFirst { it is RatingStatsSection }
                        if (index != -1) {
                            val section = mutable[index] as RatingStatsSection
                            val copied = section.copy(bookmarkState = sourceState.ratingInfo)
                            mutable[index] = copied
                        }
                        if (flow.compareAndSet(items, mutable)) {
                            break
                        }
                    }
                    // selectedBookmark was cleared above, so the status argument here evaluates to
                    // -1.
                    viewModel.events()
                        .send(RatingEvent(viewModel.media.slugUrl, sourceState.selectedBookmark?.status ?: -1, -1))
                }
            }
            if (viewModel.isSameTab(ContentTab.IN_BOOKMARKS)) {
                viewModel.branches.value = null
                // A positive bookmarkCount picks R.string.bookmark; otherwise the AUTHORIZED tab
                // picks new_bookmark, and any other tab picks add_to.
                viewModel.uiState.value = listOf(
                    BranchQuery(
                        1,
                        if (sourceState.bookmarkCount > 0) R.string.bookmark else if (viewModel.isSameTab(ContentTab.AUTHORIZED)) R.string.new_bookmark else R.string.add_to,
                        null
                    )
                )
                viewModel.chapters.value = null
            }
            viewModel.events()
                .send(MediaItemAction(viewModel.media, bookmarkType))
        } catch (e: Throwable) {
            // Rethrowing lets coroutine cancellation propagate instead of being swallowed.
            if (e is CancellationException) throw e
            // Every other failure is swallowed here; only ApiException errors reach the events channel.
            if (e is ApiException) {
                viewModel.events()
                    .send(e.error)
            }
            e.printStackTrace()
        }
    }
}
