package task

/** The downloader of one title (the download flows' name for it). */
typealias DownloadItem = app.download3.DownloadManager
