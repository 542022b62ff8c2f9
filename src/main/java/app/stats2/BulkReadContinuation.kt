package app.stats2

import java.io.File

/** The size in bytes of the image disk cache (the folder InitImageDiskCache clears). */
class BulkReadContinuation(private val owner: StorageSettingsFragment) {
    fun run(): Long =
        File(owner.requireContext().cacheDir, "image_manager_disk_cache")
            .walkTopDown()
            .filter { it.isFile }
            .sumOf { it.length() }
}
