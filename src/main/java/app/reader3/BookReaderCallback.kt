package app.reader3

/** What the book reader's paragraph rows ask the fragment for (kind 1: its rich-text config). */
typealias BookReaderCallback = ReaderPresenterProvider
