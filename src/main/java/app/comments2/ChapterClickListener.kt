/*
 * Click listener for the chapter list screen; its kind picks one action on the owning
 * ChapterListFragment. Kind 0 selects or clears all visible chapters, kind 1 hands a
 * ChapterScreenSupplier of kind 1 to a helper, kinds 2 and 3 flip selection mode, and other kinds
 * reverse the sort order. Each branch reads the fragment's selection controller, adapter and view
 * model at click time, so the listener keeps only the fragment and the kind.
 */
package app.comments2

import android.view.View
import app.reader.chapters.ChapterItemState
import app.notice.SortOrder

class ChapterClickListener(
    private val owner: ChapterListFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(param1: View?) {
        when (kind) {
            0 -> {
                val fragment = owner
                // Null when there is no selection controller or selection, and then the click does
                // nothing.
                val selected = fragment.selectionController?.selection?.size()
                if (selected != null) {
                    val chapterItems = fragment.filterVisibleItems()
                    if (chapterItems != null) {
                        // Selects all unless every visible item is already selected: with 3 of 5
                        // selected, select is true and all 5 become selected; with 5 of 5, all are
                        // cleared.
                        val select = selected < chapterItems.size
                        fragment.selectionController!!.setItemsSelected(
                            chapterItems.map { (it as ChapterItemState).stableId().toLong() },
                            select
                        )
                        // Pushes the adapter's current selection mode back into the fragment after
                        // the selection changes.
                        fragment.setChapterSelectionMode(fragment.getChapterAdapter().selectionMode)
                    }
                }
            }

            1 -> {
                val fragment = owner
                // The supplier passed here collects the selected visible chapters and enqueues
                // DeleteLocalWorker for their keys when it is invoked.
                com.bumptech.glide.d_2.p0(
                    fragment.requireActivity(),
                    "Вы действительно хотите удалить выбранные главы?",
                    0,
                    0,
                    null,
                    ChapterScreenSupplier(fragment, 1),
                    30
                )
            }

            2 -> {
                val fragment = owner
                // Kinds 2 and 3 both set the menu state to the opposite of the adapter's current
                // selection mode.
                fragment.applyMenuState(!fragment.getChapterAdapter().selectionMode)
            }

            3 -> {
                val fragment = owner
                fragment.applyMenuState(!fragment.getChapterAdapter().selectionMode)
            }

            else -> {
                val fragment = owner
                // The order only flips when there are two or more chapters; a null list or a
                // single chapter leaves it unchanged.
                val chapters = fragment.getViewModel().chapters.value as List<*>?
                if ((chapters?.size ?: 0) > 1) {
                    // The adapter is emptied before the new order is stored and applied.
                    fragment.getChapterAdapter().setItems(null)
                    val vm = fragment.getViewModel()
                    val newOrder = if (vm.sortOrder === SortOrder.DESCENDING) {
                        SortOrder.ASCENDING
                    } else {
                        SortOrder.DESCENDING
                    }
                    vm.sortOrder = newOrder
                    // The new order is saved to preferences before applyCurrentChapter runs.
                    vm.prefs.chaptersSortOrder().set(vm.sortOrder)
                    vm.applyCurrentChapter()
                }
            }
        }
    }
}
