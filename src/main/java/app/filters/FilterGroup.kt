package app.filters

/** A catalog filter group: its [title], the query key ([tag]), its options ([items]), and how it is shown ([status]). */
data class FilterGroup(
    val title: String,
    val tag: String,
    var items: List<ContentFilter>,
    val status: FilterType = FilterType.SECTION
)
