/*
 * Copies an okio Source into a temporary file beside the page cache's target, hands that file to
 * the cache's store under the key, and returns the File the store gives back.
 */
package app.files

import app.work.data.PageCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Source
import okio.buffer
import okio.sink

class CacheFileWriter(
    private val storage: PageCache,
    private val key: String,
    private val flow: Source,
) {
    suspend fun write(): File {
        // Temporary file next to the storage target; removed once the store has taken it.
        val cacheFile = File((storage.target as File).parentFile, hashKey().toString())
        try {
            // use closes and flushes the writer before store.file runs, so the store sees the
            // complete file.
            cacheFile.sink().buffer().use { writer ->
                withContext(Dispatchers.IO) {
                    // The blocking copy runs on the IO dispatcher, off the caller's thread.
                    writer.writeAll(flow)
                }
            }
            return storage.store.file(cacheFile, key)
        } finally {
            // The temporary file is deleted whether storing succeeded or threw.
            cacheFile.delete()
        }
    }

    /**
     * Names the temporary file from the key: it starts at a fixed seed and, for each char,
     * multiplies by 31 and adds the char's code, wrapping on Long overflow.
     */
    private fun hashKey(): Long {
        var h = 1125899906842597L
        key.forEach {
            h = h * 31 + it.code
        }
        return h
    }
}
