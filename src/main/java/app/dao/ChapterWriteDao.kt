/*
 * Room's deletion-or-update adapter compiles createQuery once and calls bind for each entity
 * before executing the statement. The key column in the WHERE clause always gets the last
 * placeholder, after any SET values. Kinds not handled throw IllegalStateException from both
 * methods.
 */
package app.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.content.MediaItem2
import app.db.DownloadQueueRows
import app.downloads.DownloadEntity
import app.filter2.FilterGroupEntity
import app.models.Title

/**
 * The database's deletion and update adapters, one [kind] each: 0 deletes and 1 updates a
 * book_history row, 2 deletes and 3 updates a manga_history row (by id), 4 deletes and 5 updates
 * a search row (by hashId), 6 updates a filters_groups row (by tag), 7 deletes and 8 updates a download_queue row (by id),
 * 9 is the update half of the queue's upsert.
 */
class ChapterWriteDao(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {

    override fun createQuery(): String {
        return when (kind) {
            // Delete kinds have a single placeholder, the row key.
            0, 2 -> "DELETE FROM `${if (kind == 0) "book_history" else "manga_history"}` WHERE `id` = ?"
            // Only progress and write fields change, and other columns keep their stored values.
            // OR ABORT makes a constraint violation abort this statement and undo its changes.
            1, 3 -> "UPDATE OR ABORT `${if (kind == 1) "book_history" else "manga_history"}` SET `progress` = ?," +
                "`totalProgress` = ?,`localVersion` = ?,`isFinished` = ?,`writeTime` = ? WHERE `id` = ?"
            4 -> "DELETE FROM `search` WHERE `hashId` = ?"
            5 -> "UPDATE OR ABORT `search` SET `name` = ?,`imageUrl` = ?,`rating` = ?,`writeTime` = ? WHERE `hashId` = ?"
            6 -> "UPDATE OR ABORT `filters_groups` SET `title` = ?,`type` = ?,`writeTime` = ? WHERE `tag` = ?"
            7 -> "DELETE FROM `download_queue` WHERE `id` = ?"
            // Without OR ABORT, kind 9 falls back to SQLite's default conflict resolution, which
            // is also ABORT. There are eight placeholders: the seven SET values and then the id in
            // WHERE.
            8, 9 -> "UPDATE${if (kind == 8) " OR ABORT" else ""} `download_queue` SET `id` = ?,`rootSlug` = ?,`rootId` = ?," +
                "`url` = ?,`name` = ?,`readyBytes` = ?,`totalBytes` = ? WHERE `id` = ?"
            else -> throw IllegalStateException("Unknown update adapter kind $kind")
        }
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0, 2 -> statement.bindLong(1, (entity as MediaItem2).id)
            1, 3 -> {
                val item = entity as MediaItem2
                statement.bindLong(1, item.pages.toLong())
                statement.bindLong(2, item.pageCount.toLong())
                val progress = item.progress
                // A null progress is stored as NULL, not as 0.
                if (progress == null) statement.bindNull(3) else statement.bindLong(3, progress.toLong())
                statement.bindLong(4, if (item.hasNew) 1L else 0L)
                statement.bindLong(5, item.updatedAt)
                statement.bindLong(6, item.id)
            }
            // The search key column hashId is matched with the title's id.
            4 -> statement.bindLong(1, (entity as Title).id.toLong())
            5 -> {
                val title = entity as Title
                statement.bindString(1, title.name)
                statement.bindString(2, title.imageUrl)
                statement.bindString(3, title.rating)
                statement.bindString(4, title.writeTime)
                statement.bindLong(5, title.id.toLong())
            }
            6 -> {
                val group = entity as FilterGroupEntity
                statement.bindString(1, group.title)
                statement.bindString(2, group.type)
                statement.bindLong(3, group.writeTime)
                statement.bindString(4, group.tag)
            }
            7 -> statement.bindLong(1, (entity as DownloadEntity).id.toLong())
            8, 9 -> {
                val row = entity as DownloadEntity
                DownloadQueueRows.bind(statement, row)
                // The id is bound twice, at 1 for SET and at 8 for WHERE. For id 42 the row WHERE
                // id = 42 is rewritten and keeps id 42.
                statement.bindLong(8, row.id.toLong())
            }
            else -> throw IllegalStateException("Unknown update adapter kind $kind")
        }
    }
}
