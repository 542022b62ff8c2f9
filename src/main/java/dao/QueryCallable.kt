package dao

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Room queries of the search history DAO (an R8 kind switch): kind 0 reads the single count of a
 * COUNT(*) query (0 for no row). The query is released after the read.
 */
class QueryCallable(
    private val dao: app.cache.dao.Dao,
    private val query: RoomSQLiteQuery,
    private val kind: Int,
) : Callable<Int> {
    override fun call(): Int = when (kind) {
        0 -> {
            val cursor = androidx.room.util.query(dao.database, query, false, null)
            try {
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                query.release()
            }
        }
        else -> throw IllegalStateException("Unknown query kind " + kind)
    }
}
