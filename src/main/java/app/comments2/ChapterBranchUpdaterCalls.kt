package app.comments2

import androidx.work.Data
import androidx.work.WorkInfo
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchScoped
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/** The output of a finished work (DeleteLocalWorker: the title's slug and source, the deleted keys). */
val WorkInfo.data: Data get() = outputData

/** The keys of the deleted chapters ("<chapterId>" or "<chapterId>-<branchId>"); null: the whole title. */
fun Data.ids(): Array<String>? = getStringArray("ids")

/** The branch has downloaded files (a local path). */
fun Branch.isDownloading(): Boolean = hasLocalPath()

/** The chapter has downloaded files (a local path). */
fun Chapter.isDownloading(): Boolean = hasLocalPath()

/** The branch once its local files are deleted: a copy without localPath. */
fun Branch.Companion.withoutDownloading(branch: Branch) = Branch.copyWithoutLocalPath(branch)

/** The chapter once its local files are deleted: a copy without localPath. */
fun Chapter.Companion.withoutDownloading(chapter: Chapter) = Chapter.copy(chapter)

/** The chapters tab of the title page, once the pager holds it. */
val BookmarkFragment.chaptersPage: ChapterListFragment?
    get() = pageAdapter.items.firstOrNull { it is ChapterListFragment } as ChapterListFragment?

/** The chapters tab is selecting chapters (to delete their downloads). */
fun BookmarkFragment.isEditMode(): Boolean = chaptersPage?.getChapterAdapter()?.selectionMode == true

/** Leaves the chapters tab's selection (its buttons back, the selection cleared). */
fun BookmarkFragment.exitEditMode() {
    chaptersPage?.applyMenuState(false)
}

/** Loads the title's chapters again (the loaded title's list; nothing before the title has loaded). */
fun ContentViewModel.refreshChapters() {
    val item = currentItem.value ?: return
    launchScoped(Dispatchers.Default) {
        loadChapters(item)
    }
}
