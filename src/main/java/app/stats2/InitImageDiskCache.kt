/*
 * Deletes the image_manager_disk_cache folder, runs StorageDirsLookup on the IO dispatcher, then
 * refreshes the image cache button on the main thread.
 */
package app.stats2

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitImageDiskCache(private val owner: StorageSettingsFragment) {
    suspend fun run() {
        // A throw from either step skips the button update.
        kotlin.runCatching {
            File(owner.requireContext().cacheDir.absolutePath, "image_manager_disk_cache").deleteRecursively()

            val storageManager = owner.storageManager
            withContext(Dispatchers.IO) {
                StorageDirsLookup(storageManager).run()
            }
        }.onSuccess {
            withContext(Dispatchers.Main) {
                UpdateCacheButtonText(owner).run()
            }
        }
    }
}
