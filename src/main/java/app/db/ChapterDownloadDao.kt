package app.db

import androidx.room.EntityUpsertionAdapter
import app.cache.dao.DeleteQuery
import app.dao.ChapterDeleteDao
import app.dao.ChapterWriteDao
import ru.zenvavo.client.db.LibDatabase_Impl

/** The DAO of the `download_queue` table (files of a download), LibDatabase's fourth DAO. */
class ChapterDownloadDao(@JvmField val database: LibDatabase_Impl) {

    @JvmField
    val db: LibDatabase_Impl = database

    /** DELETE FROM download_queue WHERE rootSlug = ? */
    @JvmField
    val deleteQuery = DeleteQuery(database, 17)

    /** DELETE FROM download_queue WHERE rootId = ? */
    @JvmField
    val deleteByIdQuery = DeleteQuery(database, 16)

    /** DELETE FROM download_queue */
    @JvmField
    val clearQuery = DeleteQuery(database, 15)

    /** The queue's upsert (UpsertCallable kind 0): INSERT, and on a unique-constraint failure UPDATE by id. */
    @JvmField
    val downloadUpsertAdapter = EntityUpsertionAdapter<Any>(ChapterDeleteDao(database, 13), ChapterWriteDao(database, 9))

    /** DELETE FROM download_queue WHERE id = ? (UpsertCallable kind 1) */
    @JvmField
    val downloadChangeAdapter = ChapterWriteDao(database, 7)

    /** UPDATE OR ABORT download_queue SET ... WHERE id = ? (UpsertCallable kind 2) */
    @JvmField
    val downloadSecondChangeAdapter = ChapterWriteDao(database, 8)
}
