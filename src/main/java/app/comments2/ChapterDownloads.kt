package app.comments2

import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/** Whether the chapter is stored on the device. */
fun Chapter.isDownloaded(): Boolean = hasLocalPath()

/** Whether this branch's copy of a chapter is stored on the device. */
fun Branch.isDownloaded(): Boolean = hasLocalPath()

/** The chapter's copy in the branch [branchId], null when the branch has none. */
fun Chapter.getBranch(branchId: Long): Branch? = branches2?.firstOrNull { it.branchId == branchId }
