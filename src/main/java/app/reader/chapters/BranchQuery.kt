package app.reader.chapters

/**
 * Data class, so two queries are equal when both query and branchId match. Both fields default to
 * null.
 */
data class BranchQuery(val query: String? = null, val branchId: Int? = null) : ChapterItem2
