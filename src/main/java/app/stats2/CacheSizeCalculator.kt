package app.stats2

import androidx.appcompat.app.a_2
import java.io.File

class CacheSizeCalculator(
    private val directory: File,
    private val owner: StorageSettingsFragment
) {
    /**
     * Sum of a_2.x for the directory and the cache store's size.
     */
    suspend fun run(): Long {
        return a_2.x(directory) + owner.storageManager.cache.store.size()
    }
}
