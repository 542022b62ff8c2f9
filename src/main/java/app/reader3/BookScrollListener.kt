package app.reader3

/** The book reader's list scroll listener (bars, progress, next chapter at the end). */
typealias BookScrollListener = ReaderScrollListener
