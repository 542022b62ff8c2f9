package destinations

/** The collection screen's fragment creator (collectionId, description, commentId). */
typealias CollectionCallback = app.collection.CollectionCallback
