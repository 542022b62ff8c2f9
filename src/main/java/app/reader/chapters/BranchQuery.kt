package app.reader.chapters

/**
 * A message row in place of a chapter list's chapters: a string resource ([branchId]) or a plain
 * text ([query]). Data class, so two messages are equal when type, branchId and query match.
 */
data class BranchQuery(val type: Int, val branchId: Int? = null, val query: String? = null) : ChapterItemState() {
    override fun stableId(): Int = -2 - type
}
