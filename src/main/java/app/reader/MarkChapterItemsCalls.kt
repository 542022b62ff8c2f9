package app.reader

import app.reader4.ReaderViewModel
import ru.zenvavo.ui.content.data.Chapter

/** Index of the branch picked in the chapter list's branch filter; -1 = no filter. */
val ReaderViewModel.branchPosition: Int
    get() = selectedBranchIndex

/** Branch id of the chapter being read. */
fun ReaderViewModel.selectedBranchId(): Long? = currentBranch?.branchId

/** Branch id of the last posted reader state. */
fun ReaderViewModel.currentBranchId(): Long? = getCurrentBranchId()

fun ReaderViewModel.currentChapter(): Chapter? = getCurrentChapter()

val Chapter.hasBranches: Boolean
    get() = hasBranches()
