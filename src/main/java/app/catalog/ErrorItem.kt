package app.catalog

/** Error row of a list: [isNetworkError] picks the no-connection text, [detailsEnabled] shows the details button. */
data class ErrorItem(
    val isNetworkError: Boolean,
    val detailsEnabled: Boolean,
)
