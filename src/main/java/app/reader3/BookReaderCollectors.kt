package app.reader3

/* The names the book reader fragment launches its collectors by. */

/** Applies the chapter's rows (and its comments) to the list as they are published. */
typealias ReaderStateCollector = PagesLoadStarter

/** Shows the progress view while the chapter's comments load. */
typealias LoadStateCollector = ItemVisibilityStarter

/** Rebuilds the list's rows when the layout preference changes. */
typealias LayoutPreferenceCollector = StateFlowStarter

/** Reloads the chapter when the reader preference changes. */
typealias ReaderPreferenceCollector = StateCollectStarter
