/*
 * Empties the cache store and, only if that does not throw, shows the new size on the main thread;
 * a failure leaves the label unchanged.
 */
package app.stats2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearMediaCacheJob(private val owner: StorageSettingsFragment) {
    suspend fun run() {
        kotlin.runCatching {
            owner.storageManager.cache.store.clear()
        }.onSuccess {
            withContext(Dispatchers.Main) {
                UpdateCacheSizeText(owner).run()
            }
        }
    }

}
