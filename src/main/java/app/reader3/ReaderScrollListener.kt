/*
 * Reacts to scrolling in the reader list. On a user scroll it decides whether the activity's bars
 * show and then refreshes the reading progress. On a load-more callback it may request the current
 * chapter. enabled gates the scroll handling, and chapterChanged records across calls whether the
 * last middle scroll began on a row that is not Text.
 */
package app.reader3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressListBinding
import app.util.findFirstVisibleItemPosition
import app.util.isAtBottom
import app.util.isAtTop
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ui.reader.adapter.ItemTypeI
import ui.reader.adapter.Text
import widget.paging.EndlessScrollListener

class ReaderScrollListener(
    val fragment: BookReaderFragment,
) : EndlessScrollListener(
    (fragment.binding as ProgressListBinding).list.layoutManager as LinearLayoutManager,
) {

    /**
     * Set after a middle scroll whose first visible row is not Text. The next middle scroll then
     * takes the Text branch, which clears it.
     */
    var chapterChanged = false

    /** False while the reader restores its place: scrolls then leave the bars and the progress alone. */
    var enabled = true

    /** The rows the list holds. */
    val loadedCount: Int
        get() = fragment.adapter?.itemCount ?: 0

    /** Applies [enabled] at once: the progress follows the list's current place. */
    fun update() {
        if (enabled && fragment.hasBinding()) fragment.updateProgress(false)
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        if (!enabled) return
        // Scrolls with no vertical movement, or made by the fragment itself, leave the bars and
        // the progress untouched.
        if (dy == 0 || fragment.programmaticScroll) return
        if (!fragment.recyclerView.isAtTop && !fragment.recyclerView.isAtBottom) {
            val items = fragment.adapter!!.items
            val firstVisible = (fragment.binding!! as ProgressListBinding).list.findFirstVisibleItemPosition()
            val item = items.getOrNull(firstVisible) ?: return
            if (item is Text || chapterChanged) {
                val barsVisible = fragment.requireActivity() as BookReaderActivity
                // The bars are hidden on a downward scroll, or on an upward one while only the
                // bottom bar is showing.
                if (dy > 0 || (barsVisible.isBottomBarVisible() == true && barsVisible.isAppBarVisible() == false)) {
                    (fragment.requireActivity() as BookReaderActivity).updateBarsVisibility(false)
                    fragment.disableTopCheck = false
                }
                chapterChanged = false
            } else {
                (fragment.requireActivity() as BookReaderActivity).updateBarsVisibility(false)
                chapterChanged = true
            }
        } else {
            val activity = fragment.requireActivity() as BookReaderActivity
            // At either end of the list, the bars follow the top and bottom flags instead.
            activity.updateBarsVisibility(fragment.recyclerView.isAtTop, fragment.recyclerView.isAtBottom)
        }
        fragment.updateProgress(false)
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        // The chapter is loaded only for page 1, with more than one row, when the last row is an
        // ItemTypeI; in every other case nothing happens.
        if (page == 1 && totalItemsCount > 1 && fragment.adapter!!.items.getOrNull(totalItemsCount - 1) is ItemTypeI) {
            fragment.viewModel.getCurrentChapterId()?.let {
                fragment.viewModel.bookmarkSync.loadChapter(0, -1, 0L, it, false)
            }
        }
    }
}
