package app.filters

/**
 * The bookmarks section of a title: how many users bookmarked it and the share of each list.
 */
data class BookmarkStats(val count: Int, val stats: List<FilterKey>) : DataValue
