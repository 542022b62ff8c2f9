package app.filters.preview

/**
 * A group of the catalog filter preview: its [title], its [filters] shown as chips and whether it
 * is highlighted.
 */
data class FilterGroupItem(
    val title: String,
    val filters: List<Filter>,
    val isHighlighted: Boolean,
) {
    /** One chip: the filter group [key], its label and the search [query] a click applies (empty = plain label). */
    data class Filter(val key: String, val title: String, val query: String)
}
