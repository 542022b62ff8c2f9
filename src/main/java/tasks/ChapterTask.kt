package tasks

/** One chapter of a download request, with the branch (team) it is taken from. */
typealias ChapterTask = branch.BranchChapter
