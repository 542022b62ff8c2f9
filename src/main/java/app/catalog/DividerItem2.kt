package app.catalog

/**
 * The closing row of a paged list that has more pages to show.
 */
object DividerItem2 : CatalogItem
