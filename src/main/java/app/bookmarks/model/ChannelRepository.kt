package app.bookmarks.model

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.cache.dao.DeleteQuery
import app.dao.DaoTask
import app.util.AppUtils
import ru.zenvavo.client.db.LibDatabase_Impl
import java.util.concurrent.Callable

/**
 * The DAO of the `folders` table (the bookmark folders kept offline): reads go through DaoTask
 * kind 5, each row is written by DaoTask kind 6 with [channelDao].
 */
class ChannelRepository(@JvmField val database: LibDatabase_Impl) {

    /** INSERT OR REPLACE of one folder row. */
    @JvmField
    val channelDao = ChannelDao(this, database, 0)

    /** DELETE FROM folders. */
    @JvmField
    val clearStatement = DeleteQuery(database, 1)

    /** Every stored folder. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadFoldersBlocking(): List<FolderDraft>? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM folders", 0)
        return AppUtils.executeWithCancellation(database, false, CancellationSignal(), DaoTask(this, 5, query)) as List<FolderDraft>?
    }

    /** Replaces the stored folders with [folders]. */
    suspend fun replaceFoldersWithSync(folders: List<FolderDraft>) {
        replaceAll(this, ArrayList(folders))
    }

    companion object {
        /** Clears the table, then writes each folder of [folders]. */
        @JvmStatic
        suspend fun replaceAll(repository: ChannelRepository, folders: ArrayList<*>): Any? {
            AppUtils.executeInTransaction(repository.database, Callable {
                val statement = repository.clearStatement.acquire()
                try {
                    statement.executeUpdateDelete()
                } finally {
                    repository.clearStatement.release(statement)
                }
            })
            for (folder in folders) {
                AppUtils.executeInTransaction(repository.database, DaoTask(repository, 6, folder))
            }
            return Unit
        }
    }
}
