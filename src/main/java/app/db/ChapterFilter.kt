package app.db

/** The media details a download request is built from. */
typealias ChapterFilter = app.details.ChapterFilter
