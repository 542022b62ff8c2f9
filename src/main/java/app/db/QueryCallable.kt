/*
 * Runs one prepared Room query against the database held by dao and turns the rows it returns into
 * download or chapter entries. The kind value passed at construction picks one of four readers.
 * Two of them build DownloadEntryImpl objects and two build ChapterEntryImpl objects, and in each
 * pair one collects every row into a list while the other keeps only the first row or returns
 * null. Each reader finds its column positions by name before reading any row, then closes the
 * cursor and releases query in a finally block. Because every path releases query, call should run
 * only once per instance.
 */
package app.db

import android.database.Cursor
import app.chapter.ChapterEntryImpl
import app.chapter.DownloadEntryImpl
import app.entity.ChapterEntry
import app.entity.DownloadEntry
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Holds everything one query run needs: dao supplies the database through dao.db, query carries
 * the bound SQL, and kind picks the reader. As a Callable it can be handed to an executor, and the
 * result comes back typed as Any?, so the caller must cast it to the list or single entry that
 * matches kind.
 */
class QueryCallable(val dao: Dao2, val query: RoomSQLiteQuery, val kind: Int): Callable<Any?> {

    // kind: 0 = all downloads, 1 = first download, 2 = all chapters, otherwise = first chapter
    override fun call(): Any? {
        // Only 0, 1 and 2 are matched exactly. Any other value, such as 3 or -1, falls through to
        // qNewChapter, so a mistyped kind still runs a chapter reader instead of failing.
        when (kind) {
            0 -> {
                return qList()
            }
            1 -> {
                return qFirst()
            }
            2 -> {
                return qChapters()
            }
            else -> {
                return qNewChapter()
            }
        }
    }

    /**
     * Returns a MutableList<DownloadEntry> holding one DownloadEntryImpl per row, in cursor order.
     * When the query matches nothing, the result is an empty list, not null.
     */
    private fun qList(): Any {
        // The cursor is opened on dao.db for this query. It must be closed on every path, which
        // the finally block below handles.
        val _cursor: Cursor = androidx.room.util.query(dao.db, query, false)
        try {
            // Column positions are looked up once, before the row loop, so each row is read by
            // index. getColumnIndexOrThrow throws if the query's result set lacks any named
            // column, and that exception passes through the finally block, so the cursor is still
            // closed and the query still released.
            val _cursorIndexOfSlugUrl: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "slugUrl")
            val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCover: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "cover")
            val _cursorIndexOfModel: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "model")
            val _cursorIndexOfSourceId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "sourceId")
            val _cursorIndexOfPath: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfReadyBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyBytes")
            val _cursorIndexOfTotalBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalBytes")
            val _cursorIndexOfReadyCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyCount")
            val _cursorIndexOfTotalCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalCount")
            val _cursorIndexOfAllNetworks: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "allNetworks")
            val _cursorIndexOfData: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfProgress: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "progress")
            // The database column is updated_at, while the entry property is updatedAt. Renaming
            // either side means changing this string.
            val _cursorIndexOfUpdatedAt: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "updated_at")
            // The list is sized to the row count up front. A cursor with 3 rows gives an ArrayList
            // with capacity 3, so adding the items never needs to grow it.
            val _result: kotlin.collections.MutableList<DownloadEntry> = kotlin.collections.ArrayList<DownloadEntry>(_cursor.getCount())
            // A fresh cursor sits before the first row, so moveToNext visits each row exactly
            // once. It returns false once the last row has been read.
            while (_cursor.moveToNext()) {
                // A new object is created for every row, so the entries in the list never share
                // state.
                val _item: DownloadEntryImpl = DownloadEntryImpl()
                val _tmpSlugUrl: String
                _tmpSlugUrl = _cursor.getString(_cursorIndexOfSlugUrl)
                _item.slugUrl = _tmpSlugUrl
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _item.id = _tmpId
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                _item.name = _tmpName
                val _tmpCover: String
                _tmpCover = _cursor.getString(_cursorIndexOfCover)
                _item.cover = _tmpCover
                val _tmpModel: String
                _tmpModel = _cursor.getString(_cursorIndexOfModel)
                _item.model = _tmpModel
                val _tmpSourceId: String
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
                _item.sourceId = _tmpSourceId
                val _tmpPath: String
                _tmpPath = _cursor.getString(_cursorIndexOfPath)
                _item.path = _tmpPath
                _item.readyBytes = _cursor.getLong(_cursorIndexOfReadyBytes)
                _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes)
                _item.readyCount = _cursor.getInt(_cursorIndexOfReadyCount)
                _item.totalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfAllNetworks)
                // allNetworks is stored as an integer. 0 maps to false, and any other value, for
                // example 1 or 2, maps to true.
                _item.allNetworks = _tmp != 0
                val _tmpData: String
                _tmpData = _cursor.getString(_cursorIndexOfData)
                _item.data = _tmpData
                _item.progress = _cursor.getInt(_cursorIndexOfProgress)
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                _result.add(_item)
            }
            // The return value is computed before the finally block runs. The list is already
            // complete when the cursor closes, so it holds no reference to the cursor.
            return _result
        } finally {
            // The cursor is closed before query is released, and both steps run whether reading
            // succeeded or threw.
            _cursor.close()
            query.release()
        }
    }

    /**
     * Reads the same columns in the same way as qList, but only from the first row. It returns a
     * DownloadEntry, or null when the query yields no rows. Any further rows are ignored.
     */
    private fun qFirst(): Any? {
        val _cursor: Cursor = androidx.room.util.query(dao.db, query, false)
        try {
            val _cursorIndexOfSlugUrl: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "slugUrl")
            val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCover: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "cover")
            val _cursorIndexOfModel: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "model")
            val _cursorIndexOfSourceId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "sourceId")
            val _cursorIndexOfPath: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfReadyBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyBytes")
            val _cursorIndexOfTotalBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalBytes")
            val _cursorIndexOfReadyCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyCount")
            val _cursorIndexOfTotalCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalCount")
            val _cursorIndexOfAllNetworks: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "allNetworks")
            val _cursorIndexOfData: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfProgress: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "progress")
            val _cursorIndexOfUpdatedAt: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "updated_at")
            val _result: DownloadEntry?
            if (_cursor.moveToFirst()) {
                val _item: DownloadEntryImpl
                _item = DownloadEntryImpl()
                val _tmpSlugUrl: String
                _tmpSlugUrl = _cursor.getString(_cursorIndexOfSlugUrl)
                _item.slugUrl = _tmpSlugUrl
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                _item.id = _tmpId
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                _item.name = _tmpName
                val _tmpCover: String
                _tmpCover = _cursor.getString(_cursorIndexOfCover)
                _item.cover = _tmpCover
                val _tmpModel: String
                _tmpModel = _cursor.getString(_cursorIndexOfModel)
                _item.model = _tmpModel
                val _tmpSourceId: String
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
                _item.sourceId = _tmpSourceId
                val _tmpPath: String
                _tmpPath = _cursor.getString(_cursorIndexOfPath)
                _item.path = _tmpPath
                _item.readyBytes = _cursor.getLong(_cursorIndexOfReadyBytes)
                _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes)
                _item.readyCount = _cursor.getInt(_cursorIndexOfReadyCount)
                _item.totalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfAllNetworks)
                _item.allNetworks = _tmp != 0
                val _tmpData: String
                _tmpData = _cursor.getString(_cursorIndexOfData)
                _item.data = _tmpData
                _item.progress = _cursor.getInt(_cursorIndexOfProgress)
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                _result = _item
            } else {
                _result = null
            }
            // The single assignment to _result in each branch makes sure exactly one of the item
            // or null is returned.
            return _result
        } finally {
            // Cleanup matches qList, so a failed column lookup or read still closes the cursor and
            // releases query.
            _cursor.close()
            query.release()
        }
    }

    /**
     * Returns a MutableList<ChapterEntry>, which is empty when there are no rows. Unlike the
     * download readers, each ChapterEntryImpl is built through its constructor from values
     * collected first. Only id and progress are assigned afterwards.
     */
    private fun qChapters(): Any {
        val _cursor: Cursor = androidx.room.util.query(dao.db, query, false)
        try {
            val _cursorIndexOfVolume: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "volume")
            val _cursorIndexOfNumber: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "number")
            val _cursorIndexOfItemNumber: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "itemNumber")
            val _cursorIndexOfServer: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "server")
            val _cursorIndexOfReadyCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyCount")
            val _cursorIndexOfTotalCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalCount")
            val _cursorIndexOfRootSlug: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "rootSlug")
            val _cursorIndexOfContentId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "contentId")
            val _cursorIndexOfBranchId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "branchId")
            val _cursorIndexOfSourceId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "sourceId")
            val _cursorIndexOfBranchName: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "branchName")
            val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfData: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfReadyBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyBytes")
            val _cursorIndexOfTotalBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalBytes")
            val _cursorIndexOfError: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "error")
            val _cursorIndexOfProgress: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "progress")
            val _cursorIndexOfWriteTime: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "writeTime")
            // Capacity is taken from the row count, as in qList. Zero rows give an empty list,
            // never null.
            val _result: kotlin.collections.MutableList<ChapterEntry> = kotlin.collections.ArrayList<ChapterEntry>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: ChapterEntryImpl
                val _tmpVolume: String?
                if (_cursor.isNull(_cursorIndexOfVolume)) {
                    _tmpVolume = null
                } else {
                    _tmpVolume = _cursor.getString(_cursorIndexOfVolume)
                }
                val _tmpNumber: String?
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                }
                // Integer and long columns such as itemNumber, the counts, contentId, branchId,
                // the byte totals and writeTime are read directly, without an isNull check.
                val _tmpItemNumber: Int
                _tmpItemNumber = _cursor.getInt(_cursorIndexOfItemNumber)
                val _tmpServer: String?
                if (_cursor.isNull(_cursorIndexOfServer)) {
                    _tmpServer = null
                } else {
                    _tmpServer = _cursor.getString(_cursorIndexOfServer)
                }
                val _tmpReadyCount: Int
                _tmpReadyCount = _cursor.getInt(_cursorIndexOfReadyCount)
                val _tmpTotalCount: Int
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                val _tmpRootSlug: String?
                if (_cursor.isNull(_cursorIndexOfRootSlug)) {
                    _tmpRootSlug = null
                } else {
                    _tmpRootSlug = _cursor.getString(_cursorIndexOfRootSlug)
                }
                val _tmpContentId: Long
                _tmpContentId = _cursor.getLong(_cursorIndexOfContentId)
                val _tmpBranchId: Long
                _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId)
                val _tmpSourceId: String?
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _tmpSourceId = null
                } else {
                    _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
                }
                val _tmpBranchName: String?
                if (_cursor.isNull(_cursorIndexOfBranchName)) {
                    _tmpBranchName = null
                } else {
                    _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName)
                }
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                val _tmpReadyBytes: Long
                _tmpReadyBytes = _cursor.getLong(_cursorIndexOfReadyBytes)
                val _tmpTotalBytes: Long
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes)
                val _tmpError: String?
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null
                } else {
                    _tmpError = _cursor.getString(_cursorIndexOfError)
                }
                val _tmpWriteTime: Long
                _tmpWriteTime = _cursor.getLong(_cursorIndexOfWriteTime)
                // The arguments are passed by position in the constructor's order: rootSlug,
                // contentId, branchId, sourceId, branchName, volume, number, itemNumber, server,
                // readyCount, totalCount, data, readyBytes, totalBytes, error, writeTime. This
                // differs from the order of the column lookups above, so a new column must be
                // slotted in by constructor position, not lookup position.
                _item = ChapterEntryImpl(_tmpRootSlug, _tmpContentId, _tmpBranchId, _tmpSourceId, _tmpBranchName, _tmpVolume, _tmpNumber, _tmpItemNumber, _tmpServer, _tmpReadyCount, _tmpTotalCount, _tmpData, _tmpReadyBytes, _tmpTotalBytes, _tmpError, _tmpWriteTime)
                // id and progress are not constructor parameters, so they are set after
                // construction. Here id is read with getInt, while the download readers read their
                // id with getLong.
                _item.id = _cursor.getInt(_cursorIndexOfId)
                _item.progress = _cursor.getInt(_cursorIndexOfProgress)
                _result.add(_item)
            }
            // The finished list is returned, and the finally block then closes the cursor and
            // releases query before control leaves the method.
            return _result
        } finally {
            _cursor.close()
            query.release()
        }
    }

    /**
     * Builds a single ChapterEntry from the first row, using the same column handling as
     * qChapters. It returns null when the cursor is empty, and any rows after the first are never
     * read.
     */
    private fun qNewChapter(): Any? {
        val _cursor: Cursor = androidx.room.util.query(dao.db, query, false)
        try {
            val _cursorIndexOfVolume: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "volume")
            val _cursorIndexOfNumber: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "number")
            val _cursorIndexOfItemNumber: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "itemNumber")
            val _cursorIndexOfServer: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "server")
            val _cursorIndexOfReadyCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyCount")
            val _cursorIndexOfTotalCount: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalCount")
            val _cursorIndexOfRootSlug: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "rootSlug")
            val _cursorIndexOfContentId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "contentId")
            val _cursorIndexOfBranchId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "branchId")
            val _cursorIndexOfSourceId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "sourceId")
            val _cursorIndexOfBranchName: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "branchName")
            val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfData: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfReadyBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "readyBytes")
            val _cursorIndexOfTotalBytes: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "totalBytes")
            val _cursorIndexOfError: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "error")
            val _cursorIndexOfProgress: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "progress")
            val _cursorIndexOfWriteTime: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "writeTime")
            val _result: ChapterEntry?
            if (_cursor.moveToFirst()) {
                val _item: ChapterEntryImpl
                val _tmpVolume: String?
                if (_cursor.isNull(_cursorIndexOfVolume)) {
                    _tmpVolume = null
                } else {
                    _tmpVolume = _cursor.getString(_cursorIndexOfVolume)
                }
                val _tmpNumber: String?
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                }
                val _tmpItemNumber: Int
                _tmpItemNumber = _cursor.getInt(_cursorIndexOfItemNumber)
                val _tmpServer: String?
                if (_cursor.isNull(_cursorIndexOfServer)) {
                    _tmpServer = null
                } else {
                    _tmpServer = _cursor.getString(_cursorIndexOfServer)
                }
                val _tmpReadyCount: Int
                _tmpReadyCount = _cursor.getInt(_cursorIndexOfReadyCount)
                val _tmpTotalCount: Int
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                val _tmpRootSlug: String?
                if (_cursor.isNull(_cursorIndexOfRootSlug)) {
                    _tmpRootSlug = null
                } else {
                    _tmpRootSlug = _cursor.getString(_cursorIndexOfRootSlug)
                }
                val _tmpContentId: Long
                _tmpContentId = _cursor.getLong(_cursorIndexOfContentId)
                val _tmpBranchId: Long
                _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId)
                val _tmpSourceId: String?
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _tmpSourceId = null
                } else {
                    _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId)
                }
                val _tmpBranchName: String?
                if (_cursor.isNull(_cursorIndexOfBranchName)) {
                    _tmpBranchName = null
                } else {
                    _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName)
                }
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                val _tmpReadyBytes: Long
                _tmpReadyBytes = _cursor.getLong(_cursorIndexOfReadyBytes)
                val _tmpTotalBytes: Long
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes)
                val _tmpError: String?
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null
                } else {
                    _tmpError = _cursor.getString(_cursorIndexOfError)
                }
                val _tmpWriteTime: Long
                _tmpWriteTime = _cursor.getLong(_cursorIndexOfWriteTime)
                // The constructor argument order here must stay identical to the call in
                // qChapters. Both readers fill the same entry type, so changing one without the
                // other would make them disagree.
                _item = ChapterEntryImpl(_tmpRootSlug, _tmpContentId, _tmpBranchId, _tmpSourceId, _tmpBranchName, _tmpVolume, _tmpNumber, _tmpItemNumber, _tmpServer, _tmpReadyCount, _tmpTotalCount, _tmpData, _tmpReadyBytes, _tmpTotalBytes, _tmpError, _tmpWriteTime)
                // As in qChapters, id and progress are assigned after construction because the
                // constructor does not take them.
                _item.id = _cursor.getInt(_cursorIndexOfId)
                _item.progress = _cursor.getInt(_cursorIndexOfProgress)
                _result = _item
            } else {
                // No matching row yields null rather than an exception, so the caller has to
                // handle the missing case.
                _result = null
            }
            return _result
        } finally {
            // The same cleanup runs here as in the other readers, whether the result is an entry,
            // null, or a thrown exception.
            _cursor.close()
            query.release()
        }
    }
}
