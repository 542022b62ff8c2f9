package flows

/** A state flow of any value, as the book reader reads its current value. */
typealias ObservableState = kotlinx.coroutines.flow.StateFlow<*>
