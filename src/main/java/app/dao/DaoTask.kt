/*
 * Gathers many database operations into a single Callable: mode selects the operation, delegate
 * supplies the owning DAO and arg supplies its one input. Statement modes acquire a shared
 * statement and bind arg to parameter 1. They run the statement in a transaction and release it in
 * a finally block. Insert modes wrap one adapter insert in a transaction. Cursor modes map rows
 * into model objects, then close the cursor and release the query. Modes 2 to 4, and any value
 * outside 0 to 15, fall through to the chapter download delete.
 */
package app.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import android.database.Cursor
import androidx.collection.ArrayMap
import android.os.Bundle
import app.bookmarks.model.ChannelDao
import app.bookmarks.model.ChannelRepository
import app.bookmarks.model.FolderDraft
import app.cache.dao.FilterDao
import app.cache.dao.SyncDao
import app.db.ChapterDownloadDao
import app.filter2.FilterGroup
import app.filter2.FilterGroupEntity
import app.filter2.GroupFiltersJunction
import app.filter2.ResultConverter
import app.models.Role
import app.models.Server
import app.models.UserInfo
import app.util.AppUtils
import java.util.concurrent.Callable
import ru.zenvavo.client.db.LibDatabase_Impl

/** Runs one of several database or analytics operations on [delegate], selected by [mode]. */
class DaoTask(val delegate: Any?, val mode: Int, val arg: Any?) : Callable<Any?> {

    /**
     * Write modes return Unit, modes 5 and 15 return lists, and mode 14 returns the inserted row
     * id.
     */
    override fun call(): Any? {
        when (mode) {
            // Follows the same steps as ComponentContainer.clearChapterList on the same shared
            // statement, but runs directly on the calling thread.
            0 -> {
                val component = delegate as ComponentContainer
                val db: RoomDatabase = component.store as LibDatabase_Impl
                val statement: SharedSQLiteStatement = component.delegate as HistorySqlStatements
                val stmt = statement.acquire()
                val value = this.arg as String?
                if (value == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, value)
                }
                // The outer finally hands stmt back through statement.release(stmt) even when c(), b()
                // or j() throws.
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    statement.release(stmt)
                }
                return Unit
            }
            // Same delete pattern as mode 0, applied to MangaHistoryDao's cached statement on its
            // primary database.
            1 -> {
                val dao = delegate as MangaHistoryDao
                val db: RoomDatabase = dao.primary as LibDatabase_Impl
                val statement: SharedSQLiteStatement = dao.cached as HistorySqlStatements
                val stmt = statement.acquire()
                val value = this.arg as String?
                if (value == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, value)
                }
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    statement.release(stmt)
                }
                return Unit
            }
            // Reads folder rows into FolderDraft objects. The mapping goes by column index: notify
            // feeds hidden, color feeds sortOrder and textColor feeds parentId.
            5 -> {
                val channelRepository = delegate as ChannelRepository
                val roomDb = channelRepository.database
                val query = this.arg as RoomSQLiteQuery
                // With false the cursor is not copied, so it stays open until the finally block
                // closes it.
                val cursor: Cursor = androidx.room.util.query(roomDb, query, false)
                try {
                    // Each lookup throws if the query result lacks that column, before any row is
                    // read.
                    val idIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "name")
                    val countIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "count")
                    val notifyIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "notify")
                    val colorIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "color")
                    val textColorIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "textColor")
                    val siteIdsIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "siteIds")
                    // The list is sized to the row count up front. An empty result gives an empty
                    // list, not null.
                    val list = ArrayList<FolderDraft>(cursor.count)
                    while (cursor.moveToNext()) {
                        val folder = FolderDraft()
                        folder.folderId = cursor.getInt(idIndex)
                        val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        // The title must be non-null. A row with NULL name throws here, and the
                        // finally block still closes the cursor and calls query.release().
                        folder.title = name!!
                        folder.itemCount = cursor.getInt(countIndex)
                        // Any nonzero value counts as true. For example, 0 gives false, while 1 or
                        // -1 give true.
                        folder.hidden = cursor.getInt(notifyIndex) != 0
                        folder.sortOrder = cursor.getInt(colorIndex)
                        folder.parentId = cursor.getInt(textColorIndex)
                        val siteIds = if (cursor.isNull(siteIdsIndex)) null else cursor.getString(siteIdsIndex)
                        // A null result from parseIntArray becomes an empty array, so tagIds is
                        // never null.
                        folder.tagIds = AppUtils.parseIntArray(siteIds) ?: emptyArray()
                        list.add(folder)
                    }
                    // The list is returned only after every row is read. The finally block then
                    // closes the cursor and releases the query.
                    return list
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            // Inserts one FolderDraft inside a transaction. If the insert throws, endTransaction
            // runs without the success mark and the insert is rolled back.
            6 -> {
                val channelRepository = delegate as ChannelRepository
                val roomDb: RoomDatabase = channelRepository.database
                roomDb.beginTransaction()
                try {
                    channelRepository.channelDao.insert(arg as FolderDraft)
                    roomDb.setTransactionSuccessful()
                } finally {
                    roomDb.endTransaction()
                }
                return Unit
            }
            // Modes 7 to 10 share one pattern, each inserting arg through a different SyncDao
            // adapter in its own transaction. Here the adapter is cache with a FolderDraft.
            7 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.beginTransaction()
                try {
                    dao.cache.insert(arg as FolderDraft)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            8 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.beginTransaction()
                try {
                    // Mode 8 inserts a UserInfo through cacheMaps.
                    dao.cacheMaps.insert(arg as UserInfo)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            9 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.beginTransaction()
                try {
                    dao.reportTypeDao.insert(arg as Server)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            10 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.beginTransaction()
                try {
                    dao.groupDao.insert(arg as Role)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            // Unlike modes 0, 1 and the fallback, arg is cast to a non-null String, so this mode
            // has no NULL binding branch.
            11 -> {
                val dao = delegate as SyncDao
                val statement: SharedSQLiteStatement = dao.sourceDao
                val db = dao.database
                val stmt = statement.acquire()
                stmt.bindString(1, this.arg as String)
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    statement.release(stmt)
                }
                return Unit
            }
            // Modes 12 and 13 insert a whole array in one transaction, so either every element is
            // written or none is.
            12 -> {
                val dao = delegate as FilterDao
                val db = dao.database
                db.beginTransaction()
                try {
                    dao.groupDao.insert(arg as Array<FilterGroup>)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            13 -> {
                val dao = delegate as FilterDao
                val db = dao.database
                db.beginTransaction()
                try {
                    dao.filterDao.insert(arg as Array<FilterGroupEntity>)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            // Inserts one group-filter junction row through an adapter's acquire, bind and
            // executeInsert.
            14 -> {
                val dao = delegate as FilterDao
                val db = dao.database
                db.beginTransaction()
                try {
                    val adapter: ChapterDeleteDao = dao.junctionDao
                    val junction = arg as GroupFiltersJunction
                    val stmt = adapter.acquire()
                    // adapter.release(stmt) runs even if bind fails for the junction. In that case
                    // neither o() nor the return is reached.
                    val rowId = try {
                        adapter.bind(stmt, junction)
                        stmt.executeInsert()
                    } finally {
                        adapter.release(stmt)
                    }
                    // The transaction is marked successful only after executeInsert returns.
                    // SQLite reports a failed insert as row id -1, and that value is returned as
                    // is.
                    db.setTransactionSuccessful()
                    // The value of stmt.executeInsert() is returned only after o(), and j() still runs in the
                    // outer finally.
                    return rowId
                } finally {
                    db.endTransaction()
                }
            }
            // Loads filter groups together with their filters inside one transaction, so both
            // reads see the same database state.
            15 -> {
                val query = arg as RoomSQLiteQuery
                val dao = delegate as FilterDao
                val db = dao.database
                db.beginTransaction()
                try {
                    // Passing true lets Room copy the cursor. Two passes are made over it below.
                    val cursor: Cursor = androidx.room.util.query(db, query, true)
                    try {
                        val tagIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "tag")
                        val titleIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "title")
                        val typeIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "type")
                        val writeTimeIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "writeTime")
                        // First pass: collect the distinct tags so their filters can be loaded in one go.
                        val filtersByTag = ArrayMap<String, ArrayList<FilterGroup>>()
                        while (cursor.moveToNext()) {
                            val key = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                            if (key != null && !filtersByTag.containsKey(key)) {
                                filtersByTag.put(key, ArrayList())
                            }
                        }
                        // Rewinds to before the first row. Without this, the second loop's
                        // moveToNext would find no rows after the first pass.
                        cursor.moveToPosition(-1)
                        // The map, holding an empty list for each distinct tag, is filled by
                        // dao.loadFiltersByTag before the rows are read again.
                        dao.loadFiltersByTag(filtersByTag)
                        val list = ArrayList<ResultConverter>(cursor.count)
                        while (cursor.moveToNext()) {
                            val tag = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                            val type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                            val writeTime = cursor.getLong(writeTimeIndex)
                            // A NULL tag, title or type throws here. The finally blocks then close
                            // the cursor and release the query, and the transaction ends without
                            // being marked successful.
                            val group = FilterGroupEntity(tag!!, title!!, type!!, writeTime)
                            // Each non-null tag was added to the map in the first pass, so the
                            // lookup finds it. For example, rows tagged a, a and b give two map
                            // keys, and both a rows share one list instance.
                            val lookup = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                            val filters: ArrayList<FilterGroup>? = if (lookup != null) {
                                filtersByTag.get(lookup)
                            } else {
                                ArrayList()
                            }
                            val result = ResultConverter()
                            result.source = group
                            result.entries = filters!!
                            list.add(result)
                        }
                        // o() is called before returning. The finally blocks then close the
                        // cursor, call query.release() and finally j().
                        db.setTransactionSuccessful()
                        // Callers get one ResultConverter per row, in cursor order.
                        return list
                    } finally {
                        cursor.close()
                        query.release()
                    }
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                // Deletes by chapter id through ChapterDownloadDao's deleteQuery. A null id is
                // bound as SQL NULL, as in modes 0 and 1.
                val dao = delegate as ChapterDownloadDao
                val db: RoomDatabase = dao.database
                val statement: SharedSQLiteStatement = dao.deleteQuery
                val stmt = statement.acquire()
                val chapterId = this.arg as String?
                if (chapterId == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, chapterId)
                }
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    // The shared statement is released even if beginning or ending the transaction
                    // throws.
                    statement.release(stmt)
                }
                return Unit
            }
        }
    }
}
