package app.catalog

/** A row whose content folds open and shut; [expanded] is flipped by the row's toggle. */
open class ExpandableTextItem(var expanded: Boolean = false) : CatalogItem
