package app.reader.chapters

import ru.zenvavo.ui.content.chapters.Branch

// Ветка
data class BranchState(
    val branch: Branch? = null,
    val expanded: Boolean = false,
    var visible: Boolean = true
) : ChapterItem2
