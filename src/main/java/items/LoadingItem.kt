package items

/**
 * The loading row at the end of a list while its next page loads.
 */
object LoadingItem : app.download.adapter.DownloadSortKey, app.ui.delegates4.CollectionItem
