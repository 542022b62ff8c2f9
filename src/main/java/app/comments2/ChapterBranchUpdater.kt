/*
 * Reacts to each batch of work infos handed over by a collector. The first call only flips the
 * shared flag, and later calls read the newest work info. Once that work has succeeded for the
 * slug the bookmark screen's media uses, the code goes one of two ways: it clears the downloading
 * marks on chapters and branches and then refreshes or leaves edit mode, or it launches a sync
 * coroutine with the returned ids. The caller must pass the same BooleanRef on every call, or each
 * call looks like the first.
 */
package app.comments2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ui.base.BaseViewModel.Companion.launchScoped
import androidx.work.WorkInfo

suspend fun ChapterBranchUpdater(chapters: List<*>, state: Ref.BooleanRef, reader: BookmarkFragment) {
    // The first emission only marks the collector as started.
    if (!state.element) {
        state.element = true
        return
    }
    // Only the last work info is read, and only once it has succeeded; anything else is ignored.
    val event = chapters.lastOrNull() as WorkInfo?
    if (event == null || event.state != WorkInfo.State.SUCCEEDED) {
        return
    }
    val data = event.data
    val slug: String? = data.getString("slug")
    if (slug == null) {
        return
    }
    // A non-null ids array from the work's output takes the sync path below, and null takes the
    // reset path.
    val ids: Array<String>? = data.ids()
    if (reader.viewModel.media.slugUrl == slug) {
        if (ids == null) {
            val viewModel = reader.viewModel
            if (!reader.isEditMode()) {
                val chaptersFlow = viewModel.chapters
                // The new list is built from a snapshot, and compareAndSet fails if chaptersFlow
                // changed in the meantime, so the rebuild is retried on the fresh value instead of
                // overwriting that update. A null value is written back as null.
                do {
                    val current = chaptersFlow.value
                    val updated: ArrayList<Chapter>? = if (current != null) {
                        val list = ArrayList<Chapter>(current)
                        list.forEachIndexed { index, chapter ->
                            var branchReset = false
                            val branches = chapter.branches
                            if (branches != null) {
                                branches.forEachIndexed { branchIndex, branch ->
                                    if (branch.isDownloading()) {
                                        val chapterBranches = chapter.branches!!
                                        val resetBranch = Branch.withoutDownloading(branch)
                                        // A branch is replaced only when the chapter's list is an
                                        // ArrayList, and that list belongs to the existing chapter
                                        // object. In either case branchReset makes the chapter
                                        // itself be rebuilt.
                                        if (chapterBranches is ArrayList<Branch>) {
                                            chapterBranches[branchIndex] = resetBranch
                                        }
                                        branchReset = true
                                    }
                                }
                            }
                            // Example: a chapter that is not downloading but has one downloading
                            // branch gets branchReset true, so it is still replaced by its
                            // withoutDownloading copy.
                            if (chapter.isDownloading() || branchReset) {
                                list[index] = Chapter.withoutDownloading(chapter)
                            }
                        }
                        list
                    } else {
                        null
                    }
                } while (!chaptersFlow.compareAndSet(current, updated))
            }
            // In edit mode no flags were reset above; the mode is only left, and no chapter
            // refresh is requested.
            if (reader.isEditMode()) {
                reader.exitEditMode()
            } else {
                viewModel.refreshChapters()
            }
        } else {
            val viewModel = reader.viewModel
            viewModel.launchScoped(Dispatchers.Default, ChapterBranchSyncContinuation(ids, viewModel))
        }
    }
}
