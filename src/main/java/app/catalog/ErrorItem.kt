package app.catalog

/**
 * Error row of a list: [isNetworkError] picks the no-connection text, [detailsEnabled] shows the details button.
 * It is the lists' expandable error row (retry button, details folded open by its toggle).
 */
data class ErrorItem(
    val isNetworkError: Boolean,
    val detailsEnabled: Boolean,
) : ExpandableTextItem()
