package items

/** The closing row of a list whose last page failed to load. */
object EndOfListItem : app.ui.delegates4.CollectionItem
