package app.catalog

/** A text row of a list, such as its empty message. */
data class CatalogLabel(val message: String) : CatalogItem
