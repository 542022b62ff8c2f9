package items

/** The "create a collection" row at the top of the owner's collection list. */
object CreateCollectionItem : app.ui.delegates4.CollectionItem
