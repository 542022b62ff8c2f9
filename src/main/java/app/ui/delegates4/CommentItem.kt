package app.ui.delegates4

/** The collection editor's delete row: a red button that deletes the collection (ItemDelegate kind 4). */
object CommentItem : CollectionItem
