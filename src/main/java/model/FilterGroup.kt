package model

/**
 * A filter group the server lists for a site: its title, query key, values and kind.
 */
data class FilterGroup(
    val title: String,
    val key: String,
    val items: List<ContentFilter>,
    val type: FilterType
)
