package app.download.chapter

/** A chapter of a download queue (DownloadManager's name for the chapter record). */
typealias ChapterDownload = app.chapter.ChapterRecord
