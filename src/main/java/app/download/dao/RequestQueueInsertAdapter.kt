/*
 * Builds a Room insert for a request queue table chosen at construction, filled by the shared
 * request binding.
 */
package app.download.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.DownloadRequest

/** Inserts (or replaces) request rows of [table] (manga_download_queue or book_download_queue). */
class RequestQueueInsertAdapter(database: RoomDatabase, private val table: String) : EntityInsertionAdapter<DownloadRequest>(database) {
    /**
     * Fifteen placeholders, one for each REQUEST_COLUMNS name, in the order bindRequest fills
     * them.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `" + table + "` (" + REQUEST_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: DownloadRequest) = statement.bindRequest(entity)
}
