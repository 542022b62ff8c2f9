/*
 * Deletes and reads viewing history, sending book sources to one DAO and every other site type to
 * another. Each call resolves the site type from the source string and then hands a task to
 * AppUtils. Deletes run inside a transaction, and reads run with a fresh cancellation signal.
 */
package app.repository2

import android.os.CancellationSignal
import api.SiteType
import api.SourceResolver
import app.content.MediaItem2
import app.dao.CursorReadTask
import app.dao.DaoTask
import app.dao.EpisodeQueryCallable
import app.dao.HistoryUpdateTask
import androidx.room.RoomSQLiteQuery
import app.util.AppUtils
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.db.LibDatabase_Impl

class HistoryLocalSource(val db: LibDatabase) {

    suspend fun deleteBySource(source: String?) {
        // Any site type other than BOOK, including one resolved for an unknown source, falls
        // through to the manga DAO.
        when (SourceResolver.getSiteConfig(source)) {
            SiteType.BOOK -> {
                val dao = db.secondDao //book
                // The delete runs in a transaction on the database behind the DAO, which is cast
                // to the generated Room implementation.
                AppUtils.executeInTransaction(dao.store as LibDatabase_Impl, DaoTask(dao, 0, source))
            }
            else -> {
                val dao = db.eighthDao // manga
                AppUtils.executeInTransaction(dao.primary as LibDatabase_Impl, DaoTask(dao, 1, source))
            }
        }
    }

    suspend fun deleteHistory(item: MediaItem2) {
        // Deletion here is keyed by the item's id, while the item's source only selects the book
        // or manga DAO.
        val id = item.id
        when (SourceResolver.getSiteConfig(item.source)) {
            SiteType.BOOK -> {
                val dao = db.secondDao //book
                AppUtils.executeInTransaction(dao.store as LibDatabase_Impl, HistoryUpdateTask(0, id, dao))
            }

            else -> {
                val dao = db.eighthDao // manga
                AppUtils.executeInTransaction(dao.primary as LibDatabase_Impl, HistoryUpdateTask(1, id, dao))
            }
        }
    }

    suspend fun getHistory(source: String?): MutableList<*> {
        when (SourceResolver.getSiteConfig(source)) {
            SiteType.BOOK -> {
                val dao = db.secondDao //book
                // The book query has no arguments, so it returns all book history newest first,
                // whatever source was passed.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM book_history ORDER BY writeTime DESC", 0)
                val signal = CancellationSignal()
                return AppUtils.executeWithCancellation(
                    dao.store as LibDatabase_Impl,
                    false,
                    signal,
                    CursorReadTask(dao, query, 2)
                ) as MutableList<*>
            }

            else -> {
                val dao = db.eighthDao // manga
                val query = RoomSQLiteQuery.acquire("SELECT * FROM manga_history where source = ? ORDER BY writeTime DESC", 1)
                // A null source binds SQL NULL, and "source = NULL" matches no row, so the manga
                // history comes back empty.
                if (source == null) query.bindNull(1) else query.bindString(1, source)
                val signal = CancellationSignal()
                return AppUtils.executeWithCancellation(
                    dao.primary as LibDatabase_Impl,
                    false,
                    signal,
                    EpisodeQueryCallable(dao, query, 3)
                ) as MutableList<*>
            }
        }
    }
}
