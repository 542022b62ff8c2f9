package listitems

/** The collection editor's footer row, after the last section. */
object ListEnd : app.ui.delegates4.CollectionItem
