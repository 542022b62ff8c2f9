package blocks

/** The collection editor's section: the same block the collection screens read. */
typealias EditingBlock = app.collection.CollectionBlock
