package app.reader.adapter2

/**
 * The pager reader fragment in the role its page binders give it: it takes the rows' reader
 * gestures (ReaderComponent), owns their lifecycle and gets the list's scroll events.
 */
typealias GestureManager = ReaderPagerFragment
