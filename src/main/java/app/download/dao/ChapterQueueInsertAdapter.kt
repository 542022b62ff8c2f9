/*
 * Builds a Room insert for a chapter queue table chosen at construction and reuses the shared
 * chapter binding, so both tables keep one column order.
 */
package app.download.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.DownloadEntity

/** Inserts (or replaces) chapter rows of [table] (chapter_download_queue or book_chapter_download_queue). */
class ChapterQueueInsertAdapter(database: RoomDatabase, private val table: String) : EntityInsertionAdapter<DownloadEntity>(database) {
    /**
     * The 18 placeholders line up with the 18 columns that bindChapter fills from index 1.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `" + table + "` (" + CHAPTER_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) = statement.bindChapter(entity)
}
