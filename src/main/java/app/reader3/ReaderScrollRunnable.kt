/*
 * Settles a reader fragment's list once its content is ready. A pending target comment comes
 * first: it queues its scroll and ends the run. Otherwise the run may queue a pre-draw action when
 * no comment is targeted and the guide preference is at most 0. It then restores the saved
 * position and, when scrolling to the bottom, shows the activity controls. Each queued piece runs
 * on the list's next pre-draw.
 */
package app.reader3

import app.dispatch2.DispatchRunnable
import app.ui.binding.ProgressListBinding
import app.util.ListScrolls
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ui.reader.adapter.ChapterHeader

class ReaderScrollRunnable(
    private val owner: BookReaderFragment,
    private val uiState: ReaderUIState?,
    private val scrollToBottom: Boolean,
    private val showAnimated: Boolean,
) : Runnable {
    override fun run() {
        val fragment = owner
        if (!fragment.isViewCreated()) return
        val comment = fragment.viewModel.targetComment
        if (comment != null && !fragment.viewModel.commentScrolled) {
            if (fragment.viewModel.commentThread != null && fragment.isViewCreated() && fragment.isAdded) {
                val list = (fragment.binding!! as ProgressListBinding).recyclerView
                androidx.core.view.OneShotPreDrawListener.add(list, DispatchRunnable(list, fragment, comment, 17))
                // Marked so that later runs skip this branch; the early return also skips the
                // position restore below.
                fragment.viewModel.commentScrolled = true
                return
            }
        }
        val pendingComment = fragment.viewModel.targetComment
        if (pendingComment == null && ((fragment.viewModel.prefs.preferenceStore.intPreference(0, "book_reader_guide").get() as Number).toInt() <= 0) && fragment.guideOverlay == null) {
            val view = fragment.getRecyclerView()
            androidx.core.view.OneShotPreDrawListener.add(view, DispatchRunnable(view, 18, fragment))
        }
        if (scrollToBottom || showAnimated) {
            fragment.setScrollEnabled(true)
            // A new chapter's list pages from its start, so its end asks for its own comments
            fragment.scrollListener.reset()
            (fragment.binding!! as ProgressListBinding).progress.setFactor(0.0f)
            val adapter = fragment.adapter!!
            val isChapterHeader = adapter.items.firstOrNull() is ChapterHeader
            // With a chapter header first, uiState.position is used as is; otherwise it is reduced
            // by one, and a null state gives 0. For example, position 5 without a header scrolls
            // to 4, while position 1 with a header stays put, because a header needs a target
            // above 1.
            val position = if (isChapterHeader) uiState?.position else uiState?.let { it.position - 1 }
            val targetPosition = (position ?: 0)
            if (targetPosition > 0 && targetPosition > if (isChapterHeader) 1 else 0) {
                fragment.getRecyclerView().scrollToPosition(targetPosition)
                val view = fragment.getRecyclerView()
                androidx.core.view.OneShotPreDrawListener.add(view, ScrollRestoreRunnable(view, fragment, targetPosition, scrollToBottom))
                // Returning here skips the controls step below; ScrollRestoreRunnable is given
                // scrollToBottom instead.
                return
            }
            if (!scrollToBottom) fragment.updateProgress(true)
        }
        if (scrollToBottom) {
            // Read before the scroll is stopped, then passed to the activity; a different host
            // activity makes the cast throw.
            val atEnd = ListScrolls.isScrolledToEnd(fragment.getRecyclerView())
            ListScrolls.stopScroll(fragment.getRecyclerView())
            val activity = fragment.requireActivity() as BookReaderActivity
            activity.setControlsVisible(true, atEnd)
        }
    }
}
