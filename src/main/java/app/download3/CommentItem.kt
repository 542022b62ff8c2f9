package app.download3

/** The restore options of a downloader (the runner's name for them). */
typealias CommentItem = DownloadStatusInfo
