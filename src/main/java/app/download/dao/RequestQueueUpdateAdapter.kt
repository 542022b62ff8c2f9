/*
 * Builds a Room update for a request queue table chosen at construction. It rewrites all fifteen
 * request columns of the row whose slugUrl matches.
 */
package app.download.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.DownloadRequest

/** Updates the request row of [table] with the request's slug. */
class RequestQueueUpdateAdapter(database: RoomDatabase, private val table: String) : EntityDeletionOrUpdateAdapter<DownloadRequest>(database) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `" + table + "` SET " + REQUEST_COLUMNS.split(",").joinToString(",") { "$it = ?" } +
            " WHERE `slugUrl` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DownloadRequest) {
        statement.bindRequest(entity)
        // Index 16 is the WHERE placeholder after the fifteen SET ones, and it is bound to the
        // slug as the row's key.
        statement.bindString(16, entity.slug)
    }
}
