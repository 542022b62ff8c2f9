/*
 * Pairs a chapter's content with a branch, which may be null.
 */
package branch

import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

class BranchChapter(
    val branch: Branch?,
    val content: Chapter,
)
