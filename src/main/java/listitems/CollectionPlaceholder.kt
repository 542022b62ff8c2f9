package listitems

/** The collection editor's loading row, shown while an existing collection loads. */
object CollectionPlaceholder
