package app.dependency.core

/** The notes sheet's placeholder row (one per stored note while the notes load) is NullDelegate. */
typealias PlaceholderItem = NullDelegate
