package app.collection.edit

/** The LiveData observer that forwards every value to its function (kind, function). */
internal typealias ObserverAdapter = app.detail.CallbackAdapter
