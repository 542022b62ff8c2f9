package app.ui.delegates4

/**
 * The empty-state row of a collection's list: the collection has no titles yet.
 */
object EmptyCollectionItem : CollectionItem
