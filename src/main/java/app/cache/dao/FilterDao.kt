/*
 * Keeps cached filter groups and their filters in the Room database, and can read them back as
 * groups with their filters attached. insertAll first clears the cache through refreshAll, then
 * writes the groups and the filters. When the filter list is not empty, it also writes one
 * junction row per filter, built from the filter's tag and its one-based position. getFilterGroups
 * reads every group row and fills each group's filter list through loadFiltersByTag. That method
 * joins junction_group_filters with filters and adds each row to the list stored under the
 * junction tag. Every write goes through AppUtils.executeInTransaction with a helper object built
 * around this DAO.
 */
package app.cache.dao

import android.database.Cursor
import androidx.collection.ArrayMap
import app.convert.Converters
import app.dao.ChapterDeleteDao
import app.dao.ChapterWriteDao
import app.dao.DaoTask
import androidx.room.withTransaction
import app.filter2.FilterGroup
import app.filter2.FilterGroupEntity
import app.filter2.GroupFiltersJunction
import app.bookmarks.model.ChannelDao
import app.folder.FolderDao
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import android.os.CancellationSignal
import java.util.concurrent.Callable

import app.util.AppUtils
import ru.zenvavo.client.db.LibDatabase_Impl

class FilterDao(@JvmField val database: LibDatabase_Impl) {
    /** The database the DAO's statements run on. */
    val db: LibDatabase_Impl get() = database

    @JvmField val cache =
        Converters(26)

    @JvmField val groupDao = ChapterDeleteDao(database, 12)
    @JvmField val filterDao = ChapterDeleteDao(database, 10)
    @JvmField val junctionDao = ChapterDeleteDao(database, 11)

    @JvmField val cacheMaps =
        ChapterWriteDao(database, 6)
    @JvmField val filterMapDao =
        FolderDao(this, database, 1)

    @JvmField val siteDao = DeleteQuery(database, 4)
    @JvmField val tagDao = DeleteQuery(database, 5)
    @JvmField val serverDao = DeleteQuery(database, 6)
    @JvmField val userDao = DeleteQuery(database, 7)
    @JvmField val sourceDao = DeleteQuery(database, 3)

    /**
     * Runs four ClearTransactionCallable steps in a fixed order, each in its own
     * executeInTransaction call. Code 2 is not among them: insertAll runs it only when it writes
     * junction rows.
     */
    suspend fun refreshAll() {
        AppUtils.executeInTransaction(database, ClearTransactionCallable(this, 0))
        AppUtils.executeInTransaction(database, ClearTransactionCallable(this, 1))
        AppUtils.executeInTransaction(database, ClearTransactionCallable(this, 3))
        AppUtils.executeInTransaction(database, ClearTransactionCallable(this, 4))
    }


    suspend fun insertAll(
        filterGroups: ArrayList<FilterGroupEntity>,
        filters: ArrayList<FilterGroup>
    ) {
        // Wraps the clearing steps in a Room transaction before any new rows are written.
        database.withTransaction { refreshAll() }
        AppUtils.executeInTransaction(database, DaoTask(this, 13, filterGroups.toTypedArray()))
        val filterMaps: ArrayList<GroupFiltersJunction?> = arrayListOf()
        AppUtils.executeInTransaction(database, DaoTask(this, 12, filters.toTypedArray()))
        // Only the junction steps are inside this try. Failures while writing groups or filters
        // above still reach the caller.
        try {
            // With an empty filter list, the junction table is neither cleared nor written.
            if (filters.isNotEmpty()) {
                AppUtils.executeInTransaction(database, ClearTransactionCallable(this, 2))
                // Positions are one-based: the first filter gets 1, the third gets 3.
                filters.forEachIndexed { index, item ->
                    filterMaps.add(GroupFiltersJunction(item.tag, index + 1))
                }
                filterMaps.forEach {
                    AppUtils.executeInTransaction(database, DaoTask(this, 14, it))
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Any other
            // failure here is printed and swallowed, so insertAll returns normally.
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            e.printStackTrace()
        }

    }

    /**
     * Fills the ArrayLists already held as values in the map; it returns nothing. Keys with no
     * matching rows keep whatever their lists held before.
     */
    fun loadFiltersByTag(filters: ArrayMap<String, ArrayList<FilterGroup>>) {
        // Larger maps are queried in batches of at most 999 keys
        if (filters.size > 999) {
            // The batch map holds the same ArrayList objects as the caller's map, so rows added in
            // a recursive call land in the caller's lists.
            val _tmpAssociationmMapIterator = ArrayMap<String, ArrayList<FilterGroup>>(999)
            var _associationSize = 0
            var _assocIterIndex = 0
            val _mapIterCount: Int = filters.size
            while (_assocIterIndex < _mapIterCount) {
                _tmpAssociationmMapIterator.put(
                    filters.keyAt(_assocIterIndex),
                    filters.valueAt(_assocIterIndex)
                )
                _assocIterIndex++
                _associationSize++
                if (_associationSize == 999) {
                    // Each batch has exactly 999 keys, so the recursive call takes the direct
                    // query path below. For example, 2500 keys give batches of 999 and 999 here,
                    // and the last 502 at the call after the loop.
                    loadFiltersByTag(_tmpAssociationmMapIterator)
                    // Clearing after the call only drops the batch map's references, and the lists
                    // live on in the caller's map. That lets one map serve every batch.
                    _tmpAssociationmMapIterator.clear()
                    _associationSize = 0
                }
            }
            // Sends the remaining keys when the count is not a multiple of 999.
            if (_associationSize > 0) {
                loadFiltersByTag(_tmpAssociationmMapIterator)
            }
            return
        }
        val keySet: Set<String> = filters.keys
        // An empty key set returns before any SQL is built, since an empty IN () list would not be
        // valid.
        if (keySet.isEmpty()) {
            return
        }
        val _stringBuilder = StringBuilder()
        // Columns 0 to 6 are the filter's fields in the order they are read below, and column 7 is
        // the junction tag used to find the target list.
        _stringBuilder.append("SELECT `filters`.`filterIndex` AS `filterIndex`,`filters`.`title` AS `title`,`filters`.`filterId` AS `filterId`,`filters`.`siteIds` AS `siteIds`,`filters`.`desc` AS `desc`,`filters`.`threeState` AS `threeState`,`filters`.`tag` AS `tag`,_junction.`tag` FROM `junction_group_filters` AS _junction INNER JOIN `filters` ON (_junction.`filterIndex` = `filters`.`filterIndex`) WHERE _junction.`tag` IN (")
        val _inputSize: Int = keySet.size
        // Appends one comma-separated ? per key, so the statement has exactly as many arguments as
        // keys.
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        var _argIndex = 1
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire(_sql, _inputSize)
        // Binding starts at index 1, as SQLite arguments are one-based, and follows the key set's
        // iteration order.
        for (_item: String? in keySet) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = androidx.room.util.query(
            database, _statement,
            false
        )
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey: String?
                _tmpKey = if (_cursor.isNull(7)) {
                    null
                } else {
                    _cursor.getString(7)
                }
                // Rows whose junction tag is null, or not a requested key, are skipped.
                if (null != _tmpKey) {
                    val _tmpRelation: ArrayList<FilterGroup>? = filters.get(_tmpKey)
                    if (null != _tmpRelation) {
                        val _item_1: FilterGroup
                        val _tmpFilterIndex: Int
                        _tmpFilterIndex = _cursor.getInt(0)
                        val _tmpTitle: String?
                        _tmpTitle = if (_cursor.isNull(1)) {
                            null
                        } else {
                            _cursor.getString(1)
                        }
                        val _tmpFilterId: String?
                        _tmpFilterId = if (_cursor.isNull(2)) {
                            null
                        } else {
                            _cursor.getString(2)
                        }
                        val _tmp: String?
                        _tmp = if (_cursor.isNull(3)) {
                            null
                        } else {
                            _cursor.getString(3)
                        }
                        // siteIds is stored as a string and turned back into an int array by
                        // Converters.parseIntArray.
                        val _tmpSiteIds = Converters.parseIntArray(_tmp)
                        val _tmpDesc: String?
                        _tmpDesc = if (_cursor.isNull(4)) {
                            null
                        } else {
                            _cursor.getString(4)
                        }
                        val _tmpThreeState: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(5)
                        // threeState is stored as an integer. Any nonzero value reads as true.
                        _tmpThreeState = _tmp_1 != 0
                        val _tmpTag: String?
                        _tmpTag = if (_cursor.isNull(6)) {
                            null
                        } else {
                            _cursor.getString(6)
                        }
                        // A null title, filterId, parsed siteIds or tag throws a
                        // NullPointerException through the !! operators. Only desc may be null.
                        _item_1 = FilterGroup(
                            _tmpFilterIndex, _tmpTitle!!, _tmpFilterId!!,
                            _tmpSiteIds!!, _tmpDesc, _tmpThreeState, _tmpTag!!
                        )
                        _tmpRelation.add(_item_1)
                    }
                }
            }
        } finally {
            // Runs even when building a row throws, so the cursor is always closed.
            _cursor.close()
        }
    }

    /** Every cached group with its filters (Room @Relation through junction_group_filters), in one transaction. */
    suspend fun getFilterGroups(): List<FilterGroupRelation> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM filters_groups", 0)
        // Passes true to CoroutinesRoom.execute for a transactional read, and the callable also
        // opens its own transaction.
        return CoroutinesRoom.execute(database, true, CancellationSignal(), Callable {
            database.beginTransaction()
            try {
                val cursor = androidx.room.util.query(database, statement, true, null)
                try {
                    val tagIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "tag")
                    val titleIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "title")
                    val typeIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "type")
                    val writeTimeIndex = androidx.room.util.getColumnIndexOrThrow(cursor, "writeTime")
                    val filtersByTag = ArrayMap<String, ArrayList<FilterGroup>>()
                    // The first pass only collects tags, each mapped to an empty list. Two group
                    // rows with the same tag share one list.
                    while (cursor.moveToNext()) {
                        filtersByTag.getOrPut(cursor.getString(tagIndex)) { ArrayList() }
                    }
                    // Rewinds before the first row so the second loop reads every group row again.
                    cursor.moveToPosition(-1)
                    // Runs the join inside the same transaction, so groups and filters come from
                    // one consistent read.
                    loadFiltersByTag(filtersByTag)
                    val groups = ArrayList<FilterGroupRelation>(cursor.count)
                    while (cursor.moveToNext()) {
                        // A null title or type becomes an empty string. Tag and writeTime are read
                        // as they are.
                        val group = FilterGroupEntity(
                            cursor.getString(tagIndex),
                            if (cursor.isNull(titleIndex)) "" else cursor.getString(titleIndex),
                            if (cursor.isNull(typeIndex)) "" else cursor.getString(typeIndex),
                            cursor.getLong(writeTimeIndex)
                        )
                        // Every tag already has a list from the first pass, so a group with no
                        // filters gets that empty list. The fallback is used only if the lookup
                        // misses.
                        groups.add(FilterGroupRelation(group, filtersByTag[group.tag] ?: ArrayList()))
                    }
                    // Marks the transaction successful before returning. endTransaction in the
                    // outer finally then commits, and the statement is released.
                    database.setTransactionSuccessful()
                    groups
                } finally {
                    cursor.close()
                }
            } finally {
                database.endTransaction()
                statement.release()
            }
        })
    }

    companion object {
        /** [refreshAll] and [insertAll] with the DAO as their first argument, as the Java continuations name them. */
        @JvmStatic
        suspend fun refreshAll(dao: FilterDao) = dao.refreshAll()

        /**
         * Forwards to insertAll.
         */
        @JvmStatic
        suspend fun insertAll2(dao: FilterDao, filterGroups: ArrayList<FilterGroupEntity>, filters: ArrayList<FilterGroup>) =
            dao.insertAll(filterGroups, filters)
    }
}
