package app.callbacks

/** A completion callback that yields [T] (Unit for a plain "done"). */
typealias Callback<T> = () -> T
