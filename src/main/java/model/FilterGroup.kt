package model

/**
 * A filter group the server lists for a site: its kind, query key, title and values.
 */
data class FilterGroup(
    val type: FilterType,
    val key: String,
    val title: String,
    val items: List<ContentFilter>
)
