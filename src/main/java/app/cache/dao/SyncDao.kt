/*
 * Reads and refreshes cached bookmark folders, image servers and report types in the Room
 * database. Each getter runs a SELECT * through a QueryCallable with
 * AppUtils.executeWithCancellation and casts the untyped result to the expected list. Each sync
 * method first runs a TransactionCallable, then one DaoTask per written item, each in its own
 * executeInTransaction call. syncImageServers and syncReportTypes write the current time into the
 * objects they store. syncReportTypes compares the incoming list with the stored rows before
 * writing anything.
 */
package app.cache.dao

import app.convert.Converters
import app.convert.ExtraConverters
import app.dao.ChapterDeleteDao
import app.dao.DaoTask
import app.dao.HistorySqlStatements
import app.dao.HistoryUpdateTask
import app.bookmarks.model.FolderDraft
import app.models.Role
import app.models.Server
import androidx.room.RoomSQLiteQuery
import app.repository2.ContentRepository
import app.time.isTimedOut
import app.util.AppUtils
import android.os.CancellationSignal
import java.util.ArrayList
import java.util.Date
import ru.zenvavo.client.db.LibDatabase_Impl

class SyncDao(@JvmField val database: LibDatabase_Impl) {
    /** The database the DAO's statements run on. */
    val db: LibDatabase_Impl get() = database

    @JvmField val converters = Converters(26)
    @JvmField val extraConverters = ExtraConverters(26)

    @JvmField val cache = EntityInsertAdapter(this, database, 0)

    @JvmField val cacheMaps = ChapterDeleteDao(database, 9)

    @JvmField val reportTypeDao = EntityInsertAdapter(this, database, 1)

    @JvmField val groupDao = EntityInsertAdapter(this, database, 2)
    @JvmField val filterDao = HistorySqlStatements(database, 28)
    @JvmField val tagDao = HistorySqlStatements(database, 29)

    @JvmField val serverDao = DeleteQuery(database, 0)
    @JvmField val userDao = DeleteQuery(database, 1)
    @JvmField val siteDao = DeleteQuery(database, 2)
    @JvmField val sourceDao = HistorySqlStatements(database, 27)

    /** The stored bookmark folders. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getFolders(): List<FolderDraft>? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM folders", 0)
        // The cast is unchecked, and a null result is returned as null.
        return AppUtils.executeWithCancellation(database, false, CancellationSignal(), QueryCallable(this, query, 1)) as List<FolderDraft>?
    }

    /** The stored image servers. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getImageServers(): List<Server>? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM image_servers", 0)
        return AppUtils.executeWithCancellation(database, false, CancellationSignal(), QueryCallable(this, query, 2)) as List<Server>?
    }

    /** The stored report types. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getReportTypes(): List<Role>? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM report_types", 0)
        return AppUtils.executeWithCancellation(database, false, CancellationSignal(), QueryCallable(this, query, 3)) as List<Role>?
    }

    /**
     * Runs TransactionCallable 3, then a DaoTask given the literal string "user_state".
     */
    suspend fun syncUserState() {
        AppUtils.executeInTransaction(database, TransactionCallable(this, 3))
        AppUtils.executeInTransaction(database, DaoTask(this, 11, "user_state"))
    }


    /**
     * The list holds FolderDraft objects despite its name. With an empty list, only the
     * TransactionCallable runs.
     */
    suspend fun syncFilterList(filters: ArrayList<FolderDraft>) {
        AppUtils.executeInTransaction(database, TransactionCallable(this, 2))
        filters.forEach {
            AppUtils.executeInTransaction(database, DaoTask(this, 7, it))
        }
    }

    suspend fun syncImageServers(list: List<Server>) {
        AppUtils.executeInTransaction(database, TransactionCallable(this, 0))
        AppUtils.executeInTransaction(database, DaoTask(this, 11, "image_servers"))
        // One time is read before the loop, so every server in the batch gets the same timestamp.
        // The caller's Server objects are changed in place.
        val ts = Date().time
        list.forEach {
            it.timestamp = ts
            AppUtils.executeInTransaction(database, DaoTask(this, 9, it))
        }
    }

    // Stores report types that are not yet saved or whose saved copy has timed out
    suspend fun syncReportTypes(reportTypes: List<Role>) {
        val selectAll = RoomSQLiteQuery.acquire("SELECT * FROM report_types", 0)
        val cancellationSignal = CancellationSignal()
        // A null result leaves oldTypes null, so every incoming report type is treated as missing
        // and written.
        val oldTypes = AppUtils.executeWithCancellation(
            database, false, cancellationSignal,
            QueryCallable(this, selectAll, 3)
        ) as List<Role>?
        val ts = Date().time
        reportTypes.forEach {
            // A linear search by id: n incoming and m stored types cost up to n times m
            // comparisons.
            var entity = oldTypes?.find { old ->
                it.id == old.id
            }
            // Only a stored copy that isTimedOut reports as past
            // ContentRepository.TWELVE_DAYS_MILLIS is replaced. A stored copy within that window
            // is kept, and the incoming one is ignored.
            if (entity != null
                && isTimedOut(entity.timestamp, ContentRepository.TWELVE_DAYS_MILLIS)
            ) {
                // Runs HistoryUpdateTask 3 with the stored id, then clears entity so the new copy
                // is written below.
                AppUtils.executeInTransaction(
                    database,
                    HistoryUpdateTask(3, entity.id, this)
                )
                entity = null
            }
            // For example, if id 5 is stored and not timed out, it is skipped. If id 6 is absent,
            // or id 7 is stored but timed out, each is stamped with ts and written.
            if (entity == null) {
                it.timestamp = ts
                AppUtils.executeInTransaction(database, DaoTask(this, 10, it))
            }
        }
    }

    companion object {
        /** The sync calls with the DAO as their first argument, as the Java continuations name them. */
        @JvmStatic
        suspend fun syncUserState(dao: SyncDao) = dao.syncUserState()

        @JvmStatic
        suspend fun syncFilterList(dao: SyncDao, filters: ArrayList<FolderDraft>) = dao.syncFilterList(filters)

        @JvmStatic
        suspend fun syncImageServers(dao: SyncDao, list: List<Server>) = dao.syncImageServers(list)

        @JvmStatic
        suspend fun syncReportTypes(dao: SyncDao, reportTypes: List<Role>) = dao.syncReportTypes(reportTypes)
    }
}
