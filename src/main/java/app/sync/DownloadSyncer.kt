package app.sync

/** The download store of one content kind (the queue tables of manga or books). */
typealias DownloadSyncer = app.download.dao.DownloadQueue
