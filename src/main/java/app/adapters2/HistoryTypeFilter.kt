package app.adapters2

// Tells whether an item belongs to the view type selected by [kind].
class HistoryTypeFilter(private val kind: Int) : (Any, List<Any>, Int) -> Boolean {
    /**
     * Kinds 0, 1 and 2 each pick a type, and any other value matches QueryItem, so an unknown kind
     * never throws.
     */
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean = when (kind) {
        0 -> item is EntityItem
        1 -> item is HistoryLabel
        2 -> item is CommentResult
        else -> item is QueryItem
    }
}
