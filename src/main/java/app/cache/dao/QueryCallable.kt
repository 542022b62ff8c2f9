/*
 * Runs one prepared Room query on the SyncDao's database and turns the cursor rows into model
 * objects, picking the mapping by resultKind. Kind 0 yields a single UserInfo or null, kind 1 a
 * list of FolderDraft, kind 2 a list of Server, and any other value a list of Role. Each branch
 * looks up its columns by name and then walks the cursor. A finally block then closes the cursor
 * and releases the query, so one instance serves a single call().
 */
package app.cache.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import app.bookmarks.model.FolderDraft
import app.models.Role
import app.models.Server
import app.models.UserInfo
import app.util.AppUtils
import app.util.ContentUtils
import java.util.concurrent.Callable

/**
 * The caller must pick resultKind to match the columns its query selects. A column the branch
 * expects but the query lacks makes getColumnIndexOrThrow throw before any row is read.
 */
class QueryCallable(
    private val database: SyncDao,
    private val query: RoomSQLiteQuery,
    private val resultKind: Int
) : Callable<Any?> {

    /**
     * Returns Any?, so the caller casts to UserInfo?, ArrayList<FolderDraft>, ArrayList<Server> or
     * ArrayList<Role> according to resultKind. A kind outside 0 to 2, say 7, falls through to the
     * Role branch.
     */
    override fun call(): Any? {
        val resultKind = this.resultKind
        val syncDaoImpl = this.database
        if (resultKind == 0) {
            val sqlQuery = this.query
            val queryCopyingWindow: Cursor = androidx.room.util.query(syncDaoImpl.database, sqlQuery, false)
            try {
                // Column indexes are resolved once per call so that reading each row goes by index
                // rather than by name.
                val columnIndex = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "id")
                val columnIndex2 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "username")
                val columnIndex3 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "avatar")
                val columnIndex4 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "email")
                val columnIndex5 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "firstAuthTime")
                val columnIndex6 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "lastAuthTime")
                val columnIndex7 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow, "writeTime")
                var userInfo: UserInfo? = null
                // Only the first row is read: an empty result leaves userInfo null, and any
                // further rows are ignored.
                if (queryCopyingWindow.moveToFirst()) {
                    // username is a non-null column and is read without a check; the other nullable
                    // columns go through isNull first.
                    userInfo = UserInfo(queryCopyingWindow.getLong(columnIndex), queryCopyingWindow.getString(columnIndex2),
                    if (queryCopyingWindow.isNull(columnIndex3)) null else queryCopyingWindow.getString(columnIndex3),
                    if (queryCopyingWindow.isNull(columnIndex4)) null else queryCopyingWindow.getString(columnIndex4),
                    if (queryCopyingWindow.isNull(columnIndex5)) null else queryCopyingWindow.getLong(columnIndex5),
                    if (queryCopyingWindow.isNull(columnIndex6)) null else queryCopyingWindow.getLong(columnIndex6),
                    queryCopyingWindow.getLong(columnIndex7))
                }
                return userInfo
            } finally {
                queryCopyingWindow.close()
                // release hands the RoomSQLiteQuery back to Room's shared pool, so the query must
                // not be run again afterwards. Because this sits in finally, it also happens when
                // mapping throws.
                sqlQuery.release()
            }
        } else if (resultKind == 1) {
            val queryCopyingWindow2: Cursor = androidx.room.util.query(syncDaoImpl.database, this.query, false)
            try {
                val columnIndex8 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "id")
                val columnIndex9 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "name")
                val columnIndex10 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "count")
                val columnIndex11 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "notify")
                val columnIndex12 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "color")
                val columnIndex13 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "textColor")
                val columnIndex14 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow2, "siteIds")
                // Presized to the cursor's row count so the list does not grow while rows are
                // added.
                val arrayList = ArrayList<FolderDraft>(queryCopyingWindow2.count)
                while (queryCopyingWindow2.moveToNext()) {
                    val folderDraft = FolderDraft()
                    folderDraft.folderId = queryCopyingWindow2.getInt(columnIndex8)
                    // The name column fills title. A null name throws NullPointerException through
                    // !!, and the finally block still closes the cursor.
                    folderDraft.title = (if (queryCopyingWindow2.isNull(columnIndex9)) null else queryCopyingWindow2.getString(columnIndex9))!!
                    // Columns fill fields as written here, not by matching names: count goes to
                    // itemCount, notify to hidden (any non-zero int is true), color to sortOrder
                    // and textColor to parentId.
                    folderDraft.itemCount = queryCopyingWindow2.getInt(columnIndex10)
                    folderDraft.hidden = queryCopyingWindow2.getInt(columnIndex11) != 0
                    folderDraft.sortOrder = queryCopyingWindow2.getInt(columnIndex12)
                    folderDraft.parentId = queryCopyingWindow2.getInt(columnIndex13)
                    // A null siteIds column reaches parseIntArray as null, and a null result
                    // becomes an empty array, so tagIds is never null.
                    folderDraft.tagIds = AppUtils.parseIntArray(if (queryCopyingWindow2.isNull(columnIndex14)) null else queryCopyingWindow2.getString(columnIndex14)) ?: emptyArray()
                    arrayList.add(folderDraft)
                }
                return arrayList
            } finally {
                queryCopyingWindow2.close()
                this.query.release()
            }
        } else if (resultKind == 2) {
            val queryCopyingWindow3: Cursor = androidx.room.util.query(syncDaoImpl.database, this.query, false)
            try {
                val columnIndex15 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow3, "id")
                val columnIndex16 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow3, "serverId")
                val columnIndex17 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow3, "url")
                val columnIndex18 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow3, "siteIds")
                val columnIndex19 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow3, "createdTime")
                val arrayList2 = ArrayList<Server>(queryCopyingWindow3.count)
                // If parseIntArray returns null for a row's siteIds, the !! throws
                // NullPointerException and no list is returned.
                while (queryCopyingWindow3.moveToNext()) {
                    // Constructor order is id, serverId, url, parsed siteIds, createdTime. Every
                    // column of a server is non-null and read without a check.
                    arrayList2.add(Server(queryCopyingWindow3.getInt(columnIndex15), queryCopyingWindow3.getString(columnIndex16),
                    queryCopyingWindow3.getString(columnIndex17),
                    AppUtils.parseIntArray(queryCopyingWindow3.getString(columnIndex18))!!,
                    queryCopyingWindow3.getLong(columnIndex19)))
                }
                return arrayList2
            } finally {
                queryCopyingWindow3.close()
                this.query.release()
            }
        } else {
            // Any resultKind other than 0, 1 or 2 lands here and maps rows to Role.
            val queryCopyingWindow4: Cursor = androidx.room.util.query(syncDaoImpl.database, this.query, false)
            try {
                val columnIndex20 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "id")
                val columnIndex21 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "name")
                val columnIndex22 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "label")
                val columnIndex23 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "permissions")
                val columnIndex24 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "commentRequired")
                val columnIndex25 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "description")
                val columnIndex26 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "nameSpaces")
                val columnIndex27 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "order")
                val columnIndex28 = androidx.room.util.getColumnIndexOrThrow(queryCopyingWindow4, "createdTime")
                val arrayList3 = ArrayList<Role>(queryCopyingWindow4.count)
                while (queryCopyingWindow4.moveToNext()) {
                    // Role arguments in order: id, name, label, permissions split by
                    // ContentUtils.splitCsv, commentRequired (non-zero is true), description (null
                    // when the column is null), nameSpaces split the same way, order and
                    // createdTime.
                    arrayList3.add(Role(queryCopyingWindow4.getLong(columnIndex20), queryCopyingWindow4.getString(columnIndex21),
                    queryCopyingWindow4.getString(columnIndex22),
                    ContentUtils.splitCsv(queryCopyingWindow4.getString(columnIndex23)),
                    queryCopyingWindow4.getInt(columnIndex24) != 0,
                    if (queryCopyingWindow4.isNull(columnIndex25)) null else queryCopyingWindow4.getString(columnIndex25),
                    ContentUtils.splitCsv(queryCopyingWindow4.getString(columnIndex26)),
                    queryCopyingWindow4.getInt(columnIndex27),
                    queryCopyingWindow4.getLong(columnIndex28)))
                }
                return arrayList3
            } finally {
                queryCopyingWindow4.close()
                this.query.release()
            }
        }
    }
}
