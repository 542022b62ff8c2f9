package observers

/** The LiveData observer that forwards every value to its function (kind, function). */
internal typealias ObserverAdapter = app.collection.edit.ObserverAdapter
