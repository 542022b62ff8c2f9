package adapters

/**
 * The error row of the notifications list; [isNetworkError] picks the no-connection text, and
 * [expanded] shows the error details.
 */
data class ExpandableItem(val isNetworkError: Boolean) : ListItem {
    var expanded: Boolean = false
}
