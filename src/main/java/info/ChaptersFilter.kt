package info

/** The media details a download starts from (DownloadStartJob's name for them). */
typealias ChaptersFilter = app.details.ChapterFilter
