package app.catalog

/**
 * The first row of the catalog list (the search card); [title] is the current search query, shown
 * in its search field.
 */
class HeaderItem : CatalogItem {
    var title: String? = null
}
