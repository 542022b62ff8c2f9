package app.dao

/** The history tables' adapter kind switch, under the name MangaHistoryDao uses. */
typealias HistoryInsertAdapter = ChapterDeleteDao
