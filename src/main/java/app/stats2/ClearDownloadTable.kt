/*
 * Runs DaoTask 3 against the storage DAO, then on the main thread resets the clear-data label and
 * starts a storage refresh.
 */
package app.stats2

import app.dbtask.DaoTask
import app.util7.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearDownloadTable(private val owner: StorageSettingsFragment) {
    suspend fun run() {
        val storageDao = owner.db.storageDao()
        AppUtils.runSuspending(storageDao.db, DaoTask(3, storageDao))

        withContext(Dispatchers.Main) {
            ResetSizeLabel(owner).run()
        }
    }
}
