package app.download3

/** The progress notification a downloader reports to (the runner's name for it). */
typealias MediaItem2 = DownloadNotification
