package app.dao

import android.database.Cursor
import android.os.Bundle
import app.bookmarks.model.ChannelDao
import app.bookmarks.model.ChannelRepository
import app.bookmarks.model.FolderDraft
import app.cache.dao.DeleteQuery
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
import com.google.android.gms.measurement.internal.zzap
import com.google.android.gms.measurement.internal.zzp
import java.util.concurrent.Callable
import ru.zenvavo.client.db.LibDatabase_Impl

/** Runs one of several database or analytics operations on [delegate], selected by [mode]. */
class DaoTask(val delegate: Any?, val mode: Int, val arg: Any?) : Callable<Any?> {

    /**
     * The type of delegate and arg must match the mode. A mismatch fails its cast with
     * ClassCastException before any database work starts.
     */
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val component = delegate as ComponentContainer
                val db: w0.r_2 = component.store as LibDatabase_Impl
                val statement: F1.g_2 = component.delegate as HistorySqlStatements
                val stmt = statement.a()
                val value = this.arg as String?
                if (value == null) {
                    stmt.m(1)
                } else {
                    stmt.j(1, value)
                }
                // The outer finally hands stmt back through statement.i(stmt) even when c(), b()
                // or j() throws.
                try {
                    db.c()
                    try {
                        stmt.b()
                        // o() is reached only when b() returned normally. j() in the inner finally
                        // runs in every case after c().
                        db.o()
                    } finally {
                        db.j()
                    }
                } finally {
                    statement.i(stmt)
                }
                return Unit
            }
            // This mode follows the same bind, transaction and release sequence as mode 0, against
            // MangaHistoryDao's fields.
            1 -> {
                val dao = delegate as MangaHistoryDao
                val db: w0.r_2 = dao.database as LibDatabase_Impl
                val statement: F1.g_2 = dao.viewModelCache as HistorySqlStatements
                val stmt = statement.a()
                val value = this.arg as String?
                if (value == null) {
                    stmt.m(1)
                } else {
                    stmt.j(1, value)
                }
                try {
                    db.c()
                    try {
                        stmt.b()
                        db.o()
                    } finally {
                        db.j()
                    }
                } finally {
                    statement.i(stmt)
                }
                return Unit
            }
            2 -> {
                val service = delegate as E2.v0_2
                service.a.j0()
                val store: E2.g_2 = service.a.d
                E2.K1_2.q(store)
                return store.I0(arg as String)
            }
            3 -> {
                val service = delegate as E2.v0_2
                service.a.j0()
                val bundle: Bundle = service.a.k((this.arg as zzp).b)
                return zzap(bundle)
            }
            4 -> {
                val params = this.arg as zzp
                val appId = params.b
                h2.s_2.h(appId)
                val service = delegate as E2.K1_2
                val consent = service.N(appId)
                val storage = E2.D0_2.ANALYTICS_STORAGE
                val instanceId: String?
                if (consent.i(storage) && E2.E0_2.c(100, params.v).i(storage)) {
                    instanceId = service.g(params).g()
                } else {
                    service.d().o.d("Analytics storage consent denied. Returning null app instance id")
                    instanceId = null
                }
                return instanceId
            }
            5 -> {
                val channelRepository = delegate as ChannelRepository
                val roomDb = channelRepository.database as LibDatabase_Impl
                val query = this.arg as w0.v_2
                val cursor: Cursor = a.a_2.P(roomDb, query, false)
                try {
                    val idIndex = V0.e_2.y(cursor, "id")
                    val nameIndex = V0.e_2.y(cursor, "name")
                    val countIndex = V0.e_2.y(cursor, "count")
                    val notifyIndex = V0.e_2.y(cursor, "notify")
                    val colorIndex = V0.e_2.y(cursor, "color")
                    val textColorIndex = V0.e_2.y(cursor, "textColor")
                    val siteIdsIndex = V0.e_2.y(cursor, "siteIds")
                    // The initial capacity is the cursor's row count, so the list never grows
                    // while being filled.
                    val list = ArrayList<FolderDraft>(cursor.count)
                    while (cursor.moveToNext()) {
                        val folder = FolderDraft()
                        folder.folderId = cursor.getInt(idIndex)
                        val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        // The title must be non-null. A row with NULL name throws here, and the
                        // finally block still closes the cursor and calls query.e().
                        folder.title = name!!
                        folder.itemCount = cursor.getInt(countIndex)
                        // Any nonzero value in the notify column sets hidden to true.
                        folder.hidden = cursor.getInt(notifyIndex) != 0
                        folder.sortOrder = cursor.getInt(colorIndex)
                        folder.parentId = cursor.getInt(textColorIndex)
                        val siteIds = if (cursor.isNull(siteIdsIndex)) null else cursor.getString(siteIdsIndex)
                        folder.tagIds = AppUtils.parseIntArray(siteIds)
                        list.add(folder)
                    }
                    return list
                } finally {
                    cursor.close()
                    query.e()
                }
            }
            6 -> {
                val channelRepository = delegate as ChannelRepository
                val roomDb: w0.r_2 = channelRepository.database as LibDatabase_Impl
                // The write runs between c() and j(). If l throws, o() is never reached.
                roomDb.c()
                try {
                    (channelRepository.channelDao as ChannelDao).l(arg as FolderDraft)
                    roomDb.o()
                } finally {
                    roomDb.j()
                }
                return Unit
            }
            7 -> {
                // Modes 7 to 10 differ only in which DAO receives l and in the cast of arg. Each
                // runs inside its own c()/o()/j() bracket.
                val dao = delegate as SyncDao
                val db = dao.database
                db.c()
                try {
                    dao.userStateDao.l(arg as FolderDraft)
                    db.o()
                } finally {
                    db.j()
                }
                return Unit
            }
            8 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.c()
                try {
                    dao.imageServerDao.l(arg as UserInfo)
                    db.o()
                } finally {
                    db.j()
                }
                return Unit
            }
            9 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.c()
                try {
                    dao.reportTypeDao.l(arg as Server)
                    db.o()
                } finally {
                    db.j()
                }
                return Unit
            }
            10 -> {
                val dao = delegate as SyncDao
                val db = dao.database
                db.c()
                try {
                    dao.groupDao.l(arg as Role)
                    db.o()
                } finally {
                    db.j()
                }
                return Unit
            }
            11 -> {
                val dao = delegate as SyncDao
                val statement: F1.g_2 = dao.sourceDao
                val db = dao.database
                val stmt = statement.a()
                // Unlike modes 0 and 1, arg is cast to a non-null String. A null arg fails here,
                // before c() is called.
                stmt.j(1, this.arg as String)
                try {
                    db.c()
                    try {
                        stmt.b()
                        db.o()
                    } finally {
                        db.j()
                    }
                } finally {
                    statement.i(stmt)
                }
                return Unit
            }
            // Modes 12 and 13 pass a whole array to m in one transaction, so either all of it is
            // written or o() is skipped.
            12 -> {
                val dao = delegate as FilterDao
                val db = dao.database
                db.c()
                try {
                    dao.groupDao.m(arg as Array<FilterGroup>)
                    db.o()
                } finally {
                    db.j()
                }
                return Unit
            }
            13 -> {
                val dao = delegate as FilterDao
                val db = dao.database
                db.c()
                try {
                    dao.filterDao.m(arg as Array<FilterGroupEntity>)
                    db.o()
                } finally {
                    db.j()
                }
                return Unit
            }
            14 -> {
                val dao = delegate as FilterDao
                val db = dao.database
                db.c()
                try {
                    val adapter: ChapterDeleteDao = dao.junctionDao
                    val junction = arg as GroupFiltersJunction
                    val stmt = adapter.a()
                    // adapter.i(stmt) runs even if j fails to bind the junction. In that case
                    // neither o() nor the return is reached.
                    val rowId = try {
                        adapter.j(stmt, junction)
                        stmt.a()
                    } finally {
                        adapter.i(stmt)
                    }
                    db.o()
                    // The value of stmt.a() is returned only after o(), and j() still runs in the
                    // outer finally.
                    return rowId
                } finally {
                    db.j()
                }
            }
            15 -> {
                val query = arg as w0.v_2
                val dao = delegate as FilterDao
                val db = dao.database
                db.c()
                try {
                    // The query runs inside the transaction opened by c(), so both cursor passes
                    // read within it.
                    val cursor: Cursor = a.a_2.P(db, query, true)
                    try {
                        val tagIndex = V0.e_2.y(cursor, "tag")
                        val titleIndex = V0.e_2.y(cursor, "title")
                        val typeIndex = V0.e_2.y(cursor, "type")
                        val writeTimeIndex = V0.e_2.y(cursor, "writeTime")
                        // First pass: collect the distinct tags so their filters can be loaded in one go.
                        val filtersByTag = s.e_2<String, ArrayList<Any?>>(0)
                        while (cursor.moveToNext()) {
                            val key = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                            if (key != null && !filtersByTag.containsKey(key)) {
                                filtersByTag.put(key, ArrayList())
                            }
                        }
                        // This rewinds to before the first row so the second loop's moveToNext
                        // starts at row 0. Without it the second pass would produce no results.
                        cursor.moveToPosition(-1)
                        // All tags are loaded in one call. For example, rows tagged A, B, A give
                        // keys {A, B} and one load. The two A rows then share the same list
                        // instance.
                        dao.loadFiltersByTag(filtersByTag)
                        val list = ArrayList<ResultConverter>(cursor.count)
                        while (cursor.moveToNext()) {
                            val tag = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                            val type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                            val writeTime = cursor.getLong(writeTimeIndex)
                            val group = FilterGroupEntity(writeTime, tag, title, type)
                            val lookup = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                            // Every non-null tag was added as a key in the first pass, so the map
                            // lookup finds a list. A NULL tag gets a fresh empty list instead.
                            val filters: ArrayList<Any?>? = if (lookup != null) {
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
                        // cursor, call query.e() and finally j().
                        db.o()
                        return list
                    } finally {
                        cursor.close()
                        query.e()
                    }
                } finally {
                    db.j()
                }
            }
            else -> {
                // This fallback covers every mode above 15 and repeats mode 0's sequence with the
                // delete query.
                val dao = delegate as ChapterDownloadDao
                val db: w0.r_2 = dao.database as LibDatabase_Impl
                val statement: F1.g_2 = dao.deleteQuery as DeleteQuery
                val stmt = statement.a()
                val chapterId = this.arg as String?
                if (chapterId == null) {
                    stmt.m(1)
                } else {
                    stmt.j(1, chapterId)
                }
                try {
                    db.c()
                    try {
                        stmt.b()
                        db.o()
                    } finally {
                        db.j()
                    }
                } finally {
                    statement.i(stmt)
                }
                return Unit
            }
        }
    }
}
