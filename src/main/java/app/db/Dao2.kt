package app.db

import app.cache.dao.DeleteQuery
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
    }
}
