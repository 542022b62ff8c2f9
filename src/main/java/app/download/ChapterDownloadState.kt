package app.download

/**
 * Download state of one chapter row, with the local folder once the chapter is stored.
 */
data class ChapterDownloadState(val state: DownloadState, val localPath: String?)
