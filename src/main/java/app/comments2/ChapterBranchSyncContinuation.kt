/*
 * Applies a batch of chapter or branch keys to the view model's chapters state, then refreshes the
 * view model. Keys that don't parse or don't match a chapter id are skipped. Local mode deletes
 * the branch, and deletes the chapter once nothing of it remains. Other modes replace the matched
 * branch and chapter with copies. The final chapter count is sent before the items are rebuilt.
 */
package app.comments2

import kotlinx.coroutines.CoroutineScope
import app.comments2.DeleteLocalEvent as ChaptersCountEvent
import kotlinx.coroutines.flow.update
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

class ChapterBranchSyncContinuation(
    private val chapterKeys: Array<String>,
    private val viewModel: CommentsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val chapters = viewModel.chapters
        for (key in chapterKeys) {
            // Each key is "<chapterId>" or "<chapterId>-<branchId>"
            val parts = key.split("-")
            // For "12-3" this gives chapter 12 and branch 3, while "12" leaves branchId null; any
            // part after a second dash is ignored.
            val chapterId = parts[0].toLongOrNull() ?: continue
            val branchId = parts.getOrNull(1)?.toLongOrNull()
            val index = chapters.value
                ?.indexOfFirst { it.id == chapterId }
                ?.takeIf { it != -1 }
                ?: continue
            val chapter = chapters.value!![index]
            if (viewModel.isLocalMode()) {
                if (branchId != null) {
                    val branchIndex = chapter.branches
                        ?.indexOfFirst { it.id == branchId }
                        ?.takeIf { it != -1 }
                    if (branchIndex != null) {
                        (chapter.branches as? ArrayList<Branch>)?.removeAt(branchIndex)
                    }
                }
                // Drop the chapter once no branch of it is left
                if (branchId == null || chapter.branches.isNullOrEmpty()) {
                    // A key without a branch, or a chapter whose branches are null, also removes
                    // the whole chapter.
                    chapters.update { it?.minus(chapter) }
                }
            } else {
                if (branchId != null && chapter.hasBranches()) {
                    val branchIndex = chapter.branches
                        ?.indexOfFirst { it.id == branchId }
                        ?.takeIf { it != -1 }
                    if (branchIndex != null) {
                        val branches = chapter.branches!!
                        val branch = Branch.copyOf(chapter.branches!![branchIndex])
                        (branches as? ArrayList<Branch>)?.set(branchIndex, branch)
                    }
                }
                chapters.update { list ->
                    list!!
                    (list as? ArrayList<Chapter>)?.set(index, Chapter.copyOf(chapter))
                    // The result is a new ArrayList, so the state holds a different list instance
                    // than before.
                    ArrayList(list)
                }
            }
        }
        viewModel.events.send(ChaptersCountEvent(chapters.value?.size ?: 0))
        if (viewModel.isLocalMode()) {
            if (!chapters.value.isNullOrEmpty()) {
                viewModel.updateItems()
            } else {
                // In local mode an empty or null list calls onChaptersCleared in place of
                // rebuilding the items.
                viewModel.onChaptersCleared()
            }
        } else {
            viewModel.updateItems()
        }
    }
}
