package app.db

import app.cache.dao.DeleteQuery
import app.chapter.ChapterRecord
import app.download.dao.ChapterQueueInsertAdapter
import app.util.AppUtils
import ru.zenvavo.client.db.LibDatabase_Impl
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The DAO of the manga download tables (`manga_download_queue` and `chapter_download_queue`),
 * LibDatabase's seventh DAO.
 */
class Dao2(@JvmField val database: LibDatabase_Impl) {

    @JvmField
    val db: LibDatabase_Impl = database

    /** DELETE FROM manga_download_queue WHERE slugUrl = ? */
    @JvmField
    val deleteBySlugQuery = DeleteQuery(database, 21)

    /** DELETE FROM manga_download_queue */
    @JvmField
    val clearQuery = DeleteQuery(database, 22)

    /** DELETE FROM chapter_download_queue */
    @JvmField
    val clearChaptersQuery = DeleteQuery(database, 18)

    /** DELETE FROM chapter_download_queue WHERE rootSlug = ? */
    @JvmField
    val deleteChaptersBySlugQuery = DeleteQuery(database, 20)

    /** DELETE FROM chapter_download_queue WHERE contentId = ? AND branchId = ? */
    @JvmField
    val deleteChapterQuery = DeleteQuery(database, 19)

    companion object {
        /**
         * Empties both manga download tables in one transaction; [continuation] is the caller's
         * coroutine, and the result is COROUTINE_SUSPENDED while the write runs.
         */
        @JvmStatic
        fun execute(dao: Dao2, continuation: Continuation<*>): Any? {
            @Suppress("UNCHECKED_CAST")
            return (suspend {
                AppUtils.executeInTransaction(dao.database, Callable {
                    for (statement in arrayOf(dao.clearChaptersQuery, dao.clearQuery)) {
                        val stmt = statement.acquire()
                        try {
                            stmt.executeUpdateDelete()
                        } finally {
                            statement.release(stmt)
                        }
                    }
                })
            }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
        }

        /** Removes a title's chapters and its request (MangaDownloadDao.updateQueueEntry). */
        @JvmStatic
        fun deleteBySlug(dao: Dao2, slug: String, continuation: Continuation<*>): Any? =
            dao.write(continuation) {
                dao.deleteChaptersBySlugQuery.delete(slug)
                dao.deleteBySlugQuery.delete(slug)
            }

        /** Stores [record] in place of the chapter row of the same content and branch. */
        @JvmStatic
        fun replace(dao: Dao2, record: ChapterRecord, continuation: Continuation<*>): Any? =
            dao.write(continuation) { dao.replaceRow(record) }

        /** [replace] for each chapter of [records] (MangaDownloadDao.observeItems). */
        @JvmStatic
        fun replaceAll(dao: Dao2, records: List<*>, continuation: Continuation<*>): Any? =
            dao.write(continuation) {
                for (record in records) dao.replaceRow(record as ChapterRecord)
            }
    }

    private fun replaceRow(record: ChapterRecord) {
        deleteChapterQuery.delete(record.id, record.parentId)
        ChapterQueueInsertAdapter(database, "chapter_download_queue").insert(record)
    }

    private fun write(continuation: Continuation<*>, body: () -> Unit): Any? {
        @Suppress("UNCHECKED_CAST")
        return (suspend { AppUtils.executeInTransaction(database, Callable { body() }) })
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
