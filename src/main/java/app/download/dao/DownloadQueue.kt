/*
 * Abstract store for a download queue. Subclasses supply the lookups and saves, while the concrete
 * methods write through the database's fourthDao inside transactions. removeQueuedDownload either
 * rebuilds a request's progress from its stored items via processDownloadBatch, or deletes the
 * request's rows by slug and updates its queue entry. processDownloadBatch ends in
 * updateTimestamp, which stamps the request and saves it.
 */
package app.download.dao

import app.dao.DaoTask
import app.db.DownloadListCallable
import app.db.UpsertCallable
import app.download.DownloadEntity
import app.downloads.DownloadEntity as DownloadRecord
import app.download.DownloadRequest
import app.download.DownloadStartJob
import app.stats2.ResetSyncDataJob
import app.util7.AppUtils
import android.os.CancellationSignal
import ru.zenvavo.client.db.LibDatabase
import androidx.room.RoomSQLiteQuery

abstract class DownloadQueue(@JvmField val database: LibDatabase) {

    abstract suspend fun findByKey(key: String): List<DownloadEntity>?

    abstract suspend fun loadStatus(): Any?

    abstract suspend fun observeItem(request: DownloadRequest): Any?

    abstract suspend fun observeItems(items: List<DownloadEntity>): Any?

    abstract suspend fun saveItem(item: DownloadEntity): Any?

    abstract suspend fun saveQueueEntry(request: DownloadRequest)

    abstract suspend fun updateQueueEntry(request: DownloadRequest)

    abstract suspend fun updateItem(item: DownloadEntity)

    abstract suspend fun deleteByKey(key: String): DownloadRequest?

    suspend fun removeQueuedDownload(key: DownloadRequest, record: Boolean): Boolean {
        val items = this.findByKey(key.slug)
        if (!record && processDownloadBatch(key, items)) {
            return false
        }
        // A failed delete is only printed, so updateQueueEntry still runs and the method still
        // returns true.
        try {
            val dao = this.database.fourthDao
            AppUtils.executeInTransaction(dao.database, DaoTask(dao, 16, key.slug))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        this.updateQueueEntry(key)
        return true
    }

    suspend fun processDownloadBatch(request: DownloadRequest, items: List<DownloadEntity>?): Boolean {
        if (items == null || items.isEmpty()) {
            return false
        }
        // Only items with a null or empty errorMessage feed the byte sums, but totalCount counts
        // every item. For example, items (300 total, 40 ready, no error) and (200, 0, error) give
        // totalCount 2, totalBytes 300 and readyBytes 40.
        val unfinished = items.filter { it.errorMessage.isNullOrEmpty() }
        request.readyCount = 0
        request.totalCount = items.size
        request.totalBytes = unfinished.sumOf { it.totalBytes }
        request.readyBytes = unfinished.sumOf { it.readyBytes }
        // The request is started with the first error-free item, if there is one.
        unfinished.firstOrNull()?.let { request.start(it) }
        updateTimestamp(request)
        return true
    }

    suspend fun insertItem(record: DownloadRecord) {
        val dao = this.database.fourthDao
        AppUtils.executeInTransaction(dao.database, UpsertCallable(dao, record, 2))
    }

    suspend fun updateTimestamp(request: DownloadRequest) {
        request.touch(System.currentTimeMillis())
        saveQueueEntry(request)
    }

    suspend fun getQueueByRootId(rootId: Int): Any? {
        val dao = this.database.fourthDao
        // The query is acquired with one argument slot, which is filled at index 1 on the next
        // line.
        val roomSQL = RoomSQLiteQuery.acquire("SELECT * FROM download_queue WHERE rootId = ?", 1)
        roomSQL.bindLong(1, rootId.toLong())
        val signal = CancellationSignal()
        return AppUtils.executeWithCancellation(dao.database, false, signal, DownloadListCallable(dao, roomSQL, 0))
    }

    suspend fun deleteItem(record: DownloadRecord) {
        val dao = this.database.fourthDao
        AppUtils.executeInTransaction(dao.database, UpsertCallable(dao, record, 0))
    }
}
