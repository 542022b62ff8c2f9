/*
 * Runs a TransactionCallable on the third DAO inside a database transaction, then runs
 * ChapterListLoader on Dispatchers.Default, which stores the image servers and calls onReady on
 * the main thread.
 */
package app.reader5

import app.cache.dao.TransactionCallable
import app.util7.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReaderInitializer(
    val viewModel: ReaderViewModel,
    private val onReady: () -> Unit
) {

    suspend fun run() {
        val thirdDao = viewModel.db.getThirdDao()
        AppUtils.executeInTransaction(
            thirdDao.database,
            TransactionCallable(
                thirdDao,
                0 /* type */
            )
        )
        withContext(Dispatchers.Default) {
            ChapterListLoader(viewModel, onReady).run()
        }
    }
}
