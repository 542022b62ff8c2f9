package creators

/** The collection screen's fragment creator (collectionId, description, commentId). */
typealias CollectionScreenCreator = app.collection.CollectionCallback
