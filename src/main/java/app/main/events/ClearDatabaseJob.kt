/*
 * Wipes cached user data step by step: three transaction callables on the user content DAO, a
 * refresh and a clear on the user state DAO, then the session.
 */
package app.main.events

import app.cache.dao.ClearTransactionCallable
import app.cache.dao.TransactionCallable
import androidx.room.withTransaction
import app.util7.AppUtils

class ClearDatabaseJob(
    private val cache: SessionViewModel
) {
    suspend fun run() {
        with(cache.database) {
            userContentDao().let { AppUtils.runSuspending(it.db, TransactionCallable(it, 0)) }
            userContentDao().let { AppUtils.runSuspending(it.db, TransactionCallable(it, 1)) }
            userContentDao().let { AppUtils.runSuspending(it.db, TransactionCallable(it, 2)) }
            userStateDao().let { dao -> dao.db.withTransaction { dao.refreshAll() } }
            userStateDao().let { AppUtils.runSuspending(it.db, ClearTransactionCallable(it, 2)) }
        }
        // Reached only if every database step above completes without throwing.
        cache.authManager.clearSession()
    }
}
