package app.dbtask

import app.db.ChapterDownloadDao
import java.util.concurrent.Callable

/**
 * Clearing jobs of the download tables (an R8 kind switch run through AppUtils.runSuspending):
 * kinds 3 (clear downloads) and 4 (reset download data) empty download_queue, the per-file
 * progress rows, with [dao]'s clear statement in a transaction.
 */
class DaoTask(private val kind: Int, private val dao: ChapterDownloadDao) : Callable<Unit> {
    override fun call() {
        when (kind) {
            3, 4 -> {
                val statement = dao.clearQuery.acquire()
                try {
                    dao.database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        dao.database.setTransactionSuccessful()
                    } finally {
                        dao.database.endTransaction()
                    }
                } finally {
                    dao.clearQuery.release(statement)
                }
            }
            else -> throw IllegalStateException("Unknown kind " + kind)
        }
    }
}
