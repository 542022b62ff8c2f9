/*
 * Finds the position of the reader's current chapter in the view model's chapter item list. It
 * returns -1 when the loop finds no match and 0 when the list is null.
 */
package app.reader

import app.reader.chapters.ChapterBranchItem
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItem2

class CurrentChapterIndexCoroutine(private val owner: ChapterListFragment) {

    suspend operator fun invoke(): Int {
        val items = owner.viewModel.chapterItems.value as List<ChapterItem2>?
        var i = 0
        if (items != null) {
            for (item in items) {
                val vm = owner.viewModel
                // Branch mode needs all of these: no branch index chosen (-1), a current chapter
                // with branches, and a current branch id. In that mode only a ChapterBranchItem
                // whose chapter id and branch id both equal the current ones matches, and every
                // other item is passed over but still counted.
                if (
                    vm.selectedBranchIndex == -1 &&
                    vm.getCurrentChapter()?.hasBranches() == true &&
                    vm.getCurrentBranchId() != null
                ) {
                    if (item is ChapterBranchItem) {
                        val currentChapter = vm.getCurrentChapter()
                        if (currentChapter != null) {
                            if (item.chapter.id == currentChapter.id) {
                                val branchId = item.branch.branchId
                                val currentBranchId = vm.getCurrentBranchId()
                                if (currentBranchId != null && branchId == currentBranchId) {
                                    return i
                                }
                            }
                        }
                    }
                } else {
                    // Item kinds other than ChapterItem cannot match but still count toward the
                    // position. For example, [other, ChapterItem 5, ChapterItem 6] with current
                    // chapter 6 gives 2.
                    if (item !is ChapterItem) {
                        i++
                        continue
                    }

                    val chapterId = item.chapter?.id
                    val currentChapter = vm.getCurrentChapter()
                    val currentChapterId = currentChapter?.id
                    // Both ids are nullable, so an item with no chapter matches when there is no
                    // current chapter.
                    if (chapterId == currentChapterId) {
                        return i
                    }
                }
                i++
            }
            // Reached only after the whole list is scanned without a match.
            i = -1
        }
        return i
    }
}
