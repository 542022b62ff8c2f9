package chapters

/** The reader's chapter list (its chapter taps start ReaderPageUpdateCallback kind 9). */
typealias ChapterListFragment = app.reader.ChapterListFragment
