package app.entity

import app.chapter.DefaultChapterRecord
import app.download.DownloadRequest

/**
 * The download request of a manga_download_queue row as the DAO reads it: the same columns
 * (slugUrl, id, name, cover, model, sourceId, path, data, updated_at and the progress counters).
 */
fun DownloadEntry.toDownloadRequest(): DownloadRequest =
    DefaultChapterRecord(slugUrl, id, name, cover, model, sourceId, path, data, updatedAt).also {
        it.readyBytes = readyBytes
        it.totalBytes = totalBytes
        it.readyCount = readyCount
        it.totalCount = totalCount
        it.allowMetered = allNetworks
        it.progress = progress
    }
