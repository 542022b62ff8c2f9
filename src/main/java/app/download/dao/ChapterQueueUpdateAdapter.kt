/*
 * Builds a Room update for a chapter queue table chosen at construction. It rewrites every chapter
 * column of the row matched by contentId and branchId.
 */
package app.download.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.DownloadEntity

/** Updates the chapter row of [table] with the entity's content and branch ids. */
class ChapterQueueUpdateAdapter(database: RoomDatabase, private val table: String) : EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
    /**
     * Each column becomes "`name` = ?", which takes placeholders 1 to 18, so the two WHERE
     * placeholders are 19 and 20.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `" + table + "` SET " + CHAPTER_COLUMNS.split(",").joinToString(",") { "$it = ?" } +
            " WHERE `contentId` = ? AND `branchId` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
        statement.bindChapter(entity)
        statement.bindLong(19, entity.id)
        statement.bindLong(20, entity.parentId)
    }
}
