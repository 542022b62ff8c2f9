package app.stats2

import java.io.File

class CacheSizeCalculator(
    private val directory: File,
    private val owner: StorageSettingsFragment
) {
    /**
     * Sum of the file sizes in the directory and the cache store's size.
     */
    suspend fun run(): Long {
        return directory.walkTopDown().filter { it.isFile }.sumOf { it.length() } + owner.storageManager.cache.store.size()
    }
}
