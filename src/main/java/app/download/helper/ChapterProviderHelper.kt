package app.download.helper

/** The download dependencies of one content kind (DownloadManager's name for it). */
typealias ChapterProviderHelper = params.DownloadParams
