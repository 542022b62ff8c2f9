package app.download

/** The job of the download running now (DownloadManager's name for it). */
typealias CommentsViewModel = DownloaderJob
