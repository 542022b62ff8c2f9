package app.dao

/** A downloadable chapter/volume of the download queues (the reader's name for it). */
typealias DownloadEntity = app.download.DownloadEntity
