package app.db

import app.cache.dao.DeleteQuery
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
}
