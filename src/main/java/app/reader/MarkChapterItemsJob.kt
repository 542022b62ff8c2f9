/*
 * Updates highlight flags on chapter list items from the view model's state: branch items get a
 * current flag and chapter items a selected flag, and one shared condition decides which kind may
 * be highlighted.
 */
package app.reader

import app.reader.chapters.ChapterBranchItem
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterListItem

fun markChapterItemsJob(fragment: ChapterListFragment, items: List<ChapterListItem>) {
    val viewModel = fragment.viewModel
    val selectedBranchId = viewModel.selectedBranchId()
    val currentBranchId = viewModel.currentBranchId()
    // When this is true, only branch items can be marked and every ChapterItem is cleared; when
    // false, every branch item is cleared.
    val hasCurrentChapter = (selectedBranchId != null && viewModel.currentChapter()?.hasBranches == true)
            && (viewModel.branchPosition == -1)
    items.forEach { item ->
        if (item is ChapterBranchItem) {
            item.current = if (!hasCurrentChapter) {
                false
            } else {
                viewModel.currentChapter()?.id == item.chapter.id
                        && (currentBranchId != null && item.branch.id == currentBranchId)
            }
            return@forEach
        }
        if (item !is ChapterItem) {
            return@forEach
        }
        // If branchPosition is -1, any branch matches and only the chapter id decides; otherwise
        // the item's branchId must also equal selectedBranchId.
        item.selected = if (hasCurrentChapter) {
            false
        } else {
            (viewModel.branchPosition == -1 || item.branch?.branchId == selectedBranchId)
                    && viewModel.currentChapter()?.id == item.chapter?.id
        }
    }
}
