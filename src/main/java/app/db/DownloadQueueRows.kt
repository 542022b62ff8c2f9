package app.db

import androidx.sqlite.db.SupportSQLiteStatement
import app.downloads.DownloadEntity

/** Binds a download_queue row in its column order (id, rootSlug, rootId, url, name, readyBytes, totalBytes). */
object DownloadQueueRows {
    @JvmStatic
    fun bind(statement: SupportSQLiteStatement, row: DownloadEntity) {
        statement.bindLong(1, row.id.toLong())
        if (row.rootSlug == null) statement.bindNull(2) else statement.bindString(2, row.rootSlug)
        statement.bindLong(3, row.rootId.toLong())
        if (row.url == null) statement.bindNull(4) else statement.bindString(4, row.url)
        if (row.name == null) statement.bindNull(5) else statement.bindString(5, row.name)
        statement.bindLong(6, row.readyBytes)
        statement.bindLong(7, row.totalBytes)
    }
}
