package listitems

/**
 * The collection editor's loading row, shown while an existing collection loads: the lists'
 * loading row (CollectionAdapter matches it with ItemTypePredicate kind 10).
 */
typealias CollectionPlaceholder = items.LoadingItem
