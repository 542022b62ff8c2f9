package app.download4

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.dao.MangaHistoryDao
import app.util7.AppUtils
import java.util.concurrent.Callable
import ru.zenvavo.client.db.LibDatabase_Impl

/** A title of the reading history, newest first in [getAllByWriteTime]. */
class HistoryOrder(val slug: String?)

/** The titles of the manga reading history, the most recently read first. */
suspend fun MangaHistoryDao.getAllByWriteTime(): List<HistoryOrder> {
    val db = primary as LibDatabase_Impl
    val query = RoomSQLiteQuery.acquire("SELECT slugUrl FROM manga_history ORDER BY writeTime DESC", 0)
    return AppUtils.executeWithCancellation(db, false, CancellationSignal(), Callable {
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            val result = ArrayList<HistoryOrder>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(HistoryOrder(if (cursor.isNull(0)) null else cursor.getString(0)))
            }
            result
        } finally {
            cursor.close()
            query.release()
        }
    })
}
