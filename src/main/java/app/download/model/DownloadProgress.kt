package app.download.model

/** The byte progress of one downloaded file, a download_queue row. */
typealias DownloadProgress = app.downloads.DownloadEntity
