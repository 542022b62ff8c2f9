package app.download.dao

import androidx.sqlite.db.SupportSQLiteStatement
import app.chapter.ChapterRecord
import app.download.DownloadEntity
import app.download.DownloadRequest
import app.volumes.VolumeEntry

// The column binding of the download queue tables (CHAPTER_QUEUE_COLUMNS and MEDIA_QUEUE_COLUMNS of
// LibDatabaseOpenDelegate), shared by the queue adapters.

internal const val CHAPTER_COLUMNS = "`id`,`volume`,`number`,`itemNumber`,`server`,`readyCount`,`totalCount`,`rootSlug`," +
    "`contentId`,`branchId`,`sourceId`,`branchName`,`data`,`readyBytes`,`totalBytes`,`error`,`progress`,`writeTime`"

internal const val REQUEST_COLUMNS = "`slugUrl`,`id`,`name`,`cover`,`model`,`sourceId`,`path`,`readyBytes`,`totalBytes`," +
    "`readyCount`,`totalCount`,`allNetworks`,`data`,`progress`,`updated_at`"

private fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}

/**
 * Binds [entity] to the 18 chapter columns from index 1: the row id is the hash of the entity's
 * queue key, contentId its id, branchId its parent, branchName its title; the page counts are the
 * entity's width/height.
 */
internal fun SupportSQLiteStatement.bindChapter(entity: DownloadEntity) {
    val volume: String?
    val number: String?
    val itemNumber: Int
    val server: String?
    when (entity) {
        is ChapterRecord -> {
            volume = entity.volume
            number = entity.number
            itemNumber = entity.order
            server = entity.server
        }
        is VolumeEntry -> {
            volume = entity.volume
            number = entity.number
            itemNumber = entity.index
            server = entity.label
        }
        else -> {
            volume = null
            number = null
            itemNumber = 0
            server = null
        }
    }
    bindLong(1, entity.buildKey().hashCode().toLong())
    bindText(2, volume)
    bindText(3, number)
    bindLong(4, itemNumber.toLong())
    bindText(5, server)
    bindLong(6, entity.getWidth().toLong())
    bindLong(7, entity.getHeight().toLong())
    bindText(8, entity.rootSlug)
    bindLong(9, entity.id)
    bindLong(10, entity.parentId)
    bindText(11, entity.sourceId)
    bindText(12, entity.title)
    bindText(13, entity.data)
    bindLong(14, entity.readyBytes)
    bindLong(15, entity.totalBytes)
    bindText(16, entity.errorMessage)
    bindLong(17, entity.progress.toLong())
    bindLong(18, entity.writeTime)
}

/** Binds [request] to the 15 request columns from index 1. */
internal fun SupportSQLiteStatement.bindRequest(request: DownloadRequest) {
    bindText(1, request.slug)
    bindLong(2, request.id)
    bindText(3, request.title.orEmpty())
    bindText(4, request.imageUrl.orEmpty())
    bindText(5, request.model)
    bindText(6, request.source)
    bindText(7, request.path.orEmpty())
    bindLong(8, request.readyBytes)
    bindLong(9, request.totalBytes)
    bindLong(10, request.readyCount.toLong())
    bindLong(11, request.totalCount.toLong())
    bindLong(12, if (request.allowMetered) 1L else 0L)
    bindText(13, request.data)
    bindLong(14, request.progress.toLong())
    bindLong(15, request.updatedAt)
}
