package utils

import app.download3.DownloadManager

/** The running downloads in display order: the active ones first, then by when they were queued. */
fun orderQueue(downloads: List<DownloadManager>): List<DownloadManager> =
    downloads.sortedWith(compareBy({ !it.state.state.isActive }, { it.state.updatedAt }))
