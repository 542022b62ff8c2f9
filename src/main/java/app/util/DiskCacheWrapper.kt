/*
 * Holds several separate behaviours on one object. Each method reinterprets the four untyped
 * fields and the size counter as the types it needs. One group wraps a journaled disk cache: put2
 * hashes the key, takes a per-key write lock, writes through an editor and releases the lock,
 * while get2 returns the file of a lookup. Another keeps an in-memory record map with a byte
 * total, evicts records in sorted order and writes a journal file. Others post and cancel delayed
 * tasks on a Handler, fill a batch limited by hour, size and count, and reset stored timestamps,
 * each needing its fields set first.
 */
package app.util

import android.os.Handler
import android.util.Log
import cacheload.KeyHasher
import cacheload.WriteLocker
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.measurement.n1
import comparing.RecordComparator
import com.bumptech.glide.load.engine.cache.DiskCache as FileCache
import diskcache.WriteLock
import diskcache.WriteLockPool
import com.bumptech.glide.load.Key as CacheKey
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.Encoder as FileEncoder
import androidx.work.impl.DefaultRunnableScheduler as HandlerExecutor
import filecache.CacheDirectory
import filecache.CacheRecord
import logging.CacheLogger
import com.bumptech.glide.disklrucache.DiskLruCache as JournaledCache
import tasks.DelayedTask
import androidx.work.impl.StartStopToken as RunToken
import com.bumptech.glide.load.engine.cache.DiskCache.Writer as EncodeTask
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DiskCacheWrapper : FileCache {

    /* These fields serve several roles; each method casts them to the type it needs */
    @JvmField
    var currentSize: Long = 0

    @JvmField
    var helper: Any? = null

    @JvmField
    var directory: Any? = null

    @JvmField
    var lock: Any? = null

    @JvmField
    var cache: Any? = null

    /**
     * Sets only cache, so addToBatch, which casts cache to MeasurementService, can run right after
     * this constructor; the other fields start null.
     */
    constructor(cache: MeasurementService) {
        this.cache = cache
    }

    @Synchronized
    @Throws(IOException::class)
    fun getDiskCache(): JournaledCache {
        // Opens the journaled cache on first use from directory and currentSize; the method is
        // synchronized so concurrent callers cannot open it twice.
        if (cache as JournaledCache? == null) {
            cache = JournaledCache.open(directory as File?, currentSize)
        }
        return cache as JournaledCache
    }

    /**
     * Writes the entry under a per-key lock, unless the key is already cached.
     */
    override fun put2(keyd1: CacheKey, writer: EncodeTask) {
        val key = (helper as KeyHasher).hash(keyd1)
        val locker = lock as WriteLocker
        // The map lookup and the holders count change happen under the locker's monitor, so two
        // puts for one key share a single WriteLock. The per-key lock itself is taken outside that
        // monitor, so puts for other keys are not blocked.
        val writeLock = synchronized(locker) {
            val locks = locker.locks as HashMap<String, WriteLock>
            var held: WriteLock? = locks[key]
            if (held == null) {
                held = (locker.pool as WriteLockPool).obtain()
                locks[key] = held
            }
            held.holders++
            held
        }
        // Held until the outer finally, where release(key) runs even when the write returns early
        // or throws.
        writeLock.lock.lock()
        try {
            if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
                Log.v(
                    "DiskLruCacheWrapper",
                    "Put: Obtained: " + key + " for for Key: " + keyd1
                )
            }

            try {
                val diskCache = getDiskCache()
                // An existing entry is kept unchanged; this return still passes through the
                // finally that releases the key.
                if (diskCache.lookup(key) != null) {
                    return
                }
                // A null editor means another edit of this key is open. It is raised as
                // IllegalStateException, which the IOException handler below does not catch.
                val editor = diskCache.edit(key)
                    ?: throw IllegalStateException("Had two simultaneous puts for: $key")
                try {
                    val file = editor.targetFile()
                    // The edit is committed only when the encoder reports success; a false result
                    // leaves committed unset, so the finally aborts the edit.
                    if ((writer.encoder as FileEncoder).encode(writer.data, file, writer.options as EncodeOptions?)) {
                        JournaledCache.completeEdit(editor.owner as JournaledCache?, editor, true)
                        editor.committed = true
                    }
                } finally {
                    // Aborts after an encoder failure or any exception; an IOException from abort
                    // is ignored so that it does not replace the original outcome.
                    if (!editor.committed) {
                        try {
                            editor.abort()
                        } catch (ignored: IOException) {
                        }

                    }
                }
            } catch (e: IOException) {
                // I/O failures are only logged, so put2 never passes an IOException to its caller.
                if (Log.isLoggable("DiskLruCacheWrapper", Log.WARN)) {
                    Log.w("DiskLruCacheWrapper", "Unable to put to disk cache", e)
                }
            }
        } finally {
            (lock as WriteLocker).release(key)
        }
    }

    override fun get2(key: CacheKey): File? {
        val keyFile = (helper as KeyHasher).hash(key)
        if (Log.isLoggable("DiskLruCacheWrapper", Log.VERBOSE)) {
            Log.v(
                "DiskLruCacheWrapper",
                "Get: Obtained: " + keyFile + " for for Key: " + key
            )
        }

        var result: File? = null
        try {
            val cacheResult = getDiskCache().lookup(keyFile)
            if (cacheResult != null) {
                // Only the first file of the entry is returned; an absent key or an I/O error
                // gives null.
                result = (cacheResult.files as Array<File>)[0]
            }
        } catch (e: IOException) {
            if (Log.isLoggable("DiskLruCacheWrapper", Log.WARN)) {
                Log.w("DiskLruCacheWrapper", "Unable to get from disk cache", e)
            }
        }

        return result
    }

    /**
     * Touches the cached file by key. Updates the last time it was read.
     */
    fun touch(key: String): CacheRecord? {
        // Replaces the record with a copy stamped with the current time, keeping size, key and
        // file name. The returned value is the old record with its old time; an unknown key
        // returns null and logs nothing.
        val map = cache as HashMap<String, CacheRecord>
        val value = map[key]
        if (value != null) {
            val time = System.currentTimeMillis()
            map[value.key] = CacheRecord(time, value.size, value.key, value.fileName)
            (lock as CacheLogger).log("[^] Update time of %s (%d bytes)", value.key, value.size)
        }
        return value
    }

    fun addEntry(entry: CacheRecord) {
        (cache as HashMap<String, CacheRecord>)[entry.key] = entry
        currentSize += entry.size
        (lock as CacheLogger).log(
            "[+] Put %s (%d bytes) and cache size became %d bytes",
            entry.key, entry.size, currentSize
        )
    }

    /**
     * Job of this method is to remove files
     */
    @Throws(IOException::class)
    fun makeRoom(entry: CacheRecord) {
        // Eviction starts only when the new entry would push the total past SIZE. For example,
        // with 199 MB used and a 2 MB entry, records are removed until at most 198 MB remain.
        if (currentSize + entry.size > SIZE) {
            (lock as CacheLogger).log(
                "[!] File %d bytes is not fit in cache %d bytes",
                entry.size, currentSize
            )
            val cache = cache as HashMap<String, CacheRecord>
            val array = ArrayList(cache.values)
            // Records are sorted with RecordComparator(2) and taken from the end of the list, so
            // the last records in that order are deleted first.
            array.sortWith(RecordComparator(2))
            for (i in array.size - 1 downTo 0) {
                val message = array.removeAt(i)
                val free = currentSize - message.size
                (lock as CacheLogger).log(
                    "[x] Delete %s [%d ms] %d bytes and free cache to %d bytes",
                    message.key, message.time, message.size, free
                )
                val file = File((directory as CacheDirectory).dir, message.fileName)
                // A missing file counts as already gone. A file that exists but cannot be deleted
                // throws IOException before its record is removed; records removed earlier stay
                // removed.
                if (file.exists() && !file.delete()) {
                    throw IOException("Unable to delete file " + file.name)
                }
                cache.remove(message.key)

                /* It's enough */
                currentSize = free
                // If every record is removed and the entry still does not fit, the loop ends and
                // the entry is added anyway.
                if (free + entry.size <= SIZE) {
                    break
                }
            }
        }

        // Runs whether or not eviction was needed.
        addEntry(entry)
    }

    /**
     * Returns the removed record or null; the file on disk is left in place.
     */
    fun remove3(key: String): CacheRecord? {
        val message = (cache as HashMap<String, CacheRecord>).remove(key)
        if (null != message) {
            currentSize -= message.size
        }
        return message
    }

    /**
     * This method recreates the disc file.
     */
    fun writeJournal() {
        try {
            // Overwrites the file held in helper with a short 1 and the record count. Each record
            // follows as key and file name in modified UTF-8, then time and size as longs, in map
            // iteration order.
            DataOutputStream(FileOutputStream(helper as File?)).use { out ->
                out.writeShort(1)
                val records = cache as HashMap<String, CacheRecord>
                out.writeInt(records.size)
                for (value in records.values) {
                    out.writeUTF(value.key)
                    out.writeUTF(value.fileName)
                    out.writeLong(value.time)
                    out.writeLong(value.size)
                }
            }
        } catch (e: IOException) {
            (lock as CacheLogger).log("[.] Failed to write journal %s", e.message)
            // Failures are logged and printed but not rethrown, so callers cannot tell whether the
            // journal was written.
            e.printStackTrace()
        }

    }

    fun scheduleRemoval(token: RunToken) {
        // The runnable is stored under the token before it is posted so that cancelRemoval can
        // find it. A second call with the same token replaces the stored runnable, so only the
        // newer one can be cancelled.
        val runnable = DelayedTask(this, 10, token)

        synchronized(lock!!) {
            (cache as LinkedHashMap<Any?, Any?>)[token] = runnable
        }

        ((helper as HandlerExecutor).delegate as Handler).postDelayed(runnable, currentSize)
    }

    fun cancelRemoval(token: RunToken) {
        var callback: Runnable? = null
        synchronized(lock!!) {
            // Removing under the same monitor used by scheduleRemoval means a token's runnable is
            // returned at most once; the Handler call is made outside the monitor.
            callback = (cache as LinkedHashMap<Any?, Any?>).remove(token) as Runnable?
        }

        if (callback != null) {
            ((helper as HandlerExecutor).delegate as Handler).removeCallbacks(callback!!)
        }
    }

    fun setHelper(helper: n1) {
        this.helper = helper
    }

    /**
     * Leaves every field null and currentSize zero; callers must set the fields a method casts
     * before calling it.
     */
    constructor()

    /**
     * The method that adds the item and determines if the current batch must be shipped or not
     *
     * @returns<code>true</code> if the batch can fit more items; returns
     * <code>false</code> if no more events
     * should be added.
     */
    fun addToBatch(
        timestamp: Long,
        item: f1_2
    ): Boolean {
        /* Create the item array */
        if (lock as ArrayList<f1_2>? == null) {
            // The item and timestamp lists are created on the first call and then kept in lock and
            // directory, index for index.
            lock = ArrayList<f1_2>()
        }

        /* Create the timestamp array */
        if (directory as ArrayList<Long>? == null) {
            directory = ArrayList<Long>()
        }

        val items = lock as ArrayList<f1_2>

        // Compares whole hours since the epoch, derived from y(). Values 3,600,000 and 7,199,999
        // both give hour 1 and may share a batch; 7,200,000 gives hour 2 and is refused.
        if (!items.isEmpty() && items.get(0).y() / 1000L / 60L / 60L != item.y() / 1000L / 60L / 60L) {
            /* Items from different hours do not go into the same batch */
            return false
        }

        // Adds the item's a(null) size to the running total. The item is refused when the total
        // reaches or passes maxBatchSize, and a negative limit counts as 0.
        val newSize = currentSize + item.a(null)
        val service = cache as MeasurementService
        service.prepareConfig()
        if (newSize >= Math.max(0, ConfigFlags.maxBatchSize.get(null) as Int)) {
            return false
        }

        // State changes only after both checks pass, so a refused item leaves the batch unchanged.
        currentSize = newSize

        /* Add the item to the buffer and the timestamps */
        items.add(item)
        (directory as ArrayList<Long>).add(timestamp)
        // The item is already stored when this returns false; false only means the batch is full.
        // With maxBatchCount 5, the fifth item is kept and returns false. A limit below 1 counts
        // as 1.
        val size = items.size
        service.prepareConfig()
        /* Return if we still have room for more items */
        return size < Math.max(1, ConfigFlags.maxBatchCount.get(null) as Int)
    }

    /**
     * Removes the two stored keys and saves the current time under the third.
     */
    fun clearSavedTimestamp() {
        // The fields hold preference keys: the values under directory and lock are removed, and
        // the key in helper gets the current time.
        val o = cache as PreferenceStore
        o.ensureReady()
        val currentTimeMillis = System.currentTimeMillis()
        val edit = o.getPreferences().edit()
        edit.remove(directory as String?)
        edit.remove(lock as String?)
        edit.putLong((helper as String?), currentTimeMillis)
        edit.apply()
    }

    /**
     * SIZE limits the record total only in makeRoom; getDiskCache uses currentSize instead.
     */
    companion object {
        /* 200 megabytes */
        private val SIZE = 200 * 1024 * 1024.toLong()
    }
}
