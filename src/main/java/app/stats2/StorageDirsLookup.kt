package app.stats2

import app.files.StorageDirs

/** Empties the reader's pages disk cache of [storageManager] (run with the image cache clear). */
class StorageDirsLookup(private val storageManager: StorageDirs) {
    fun run() = storageManager.cache.clear()
}
