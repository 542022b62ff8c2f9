package app.catalog

/**
 * The loading row at the end of a paged list while the next page loads.
 */
object DividerItem : CatalogItem
