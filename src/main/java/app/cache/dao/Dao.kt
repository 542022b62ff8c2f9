package app.cache.dao

import app.dao.ChapterDeleteDao
import app.dao.ChapterWriteDao
import ru.zenvavo.client.db.LibDatabase_Impl

/** The DAO of the `search` table (recently searched titles), LibDatabase's fifth DAO. */
class Dao(@JvmField val database: LibDatabase_Impl) {

    @JvmField
    val db: LibDatabase_Impl = database

    /** INSERT OR REPLACE of one title. */
    @JvmField
    val chapterDeleteDao = ChapterDeleteDao(database, 8)

    /** Deletes one title by its hashId. */
    @JvmField
    val chapterWriteDao = ChapterWriteDao(database, 4)

    /** Updates one title by its hashId. */
    @JvmField
    val chapterWriteDao2 = ChapterWriteDao(database, 5)

    /** DELETE FROM search WHERE hashId = ? */
    @JvmField
    val deleteQuery = DeleteQuery(database, 8)

    /** DELETE FROM search */
    @JvmField
    val clearQuery = DeleteQuery(database, 9)
}
