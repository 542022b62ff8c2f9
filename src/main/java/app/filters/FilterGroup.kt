package app.filters

/** A catalog filter group: its [title], the query [key], its options, and how it is shown. */
data class FilterGroup(
    val title: String,
    val key: String,
    val items: List<ContentFilter>,
    val type: FilterType = FilterType.SECTION
)
