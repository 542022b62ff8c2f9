package collect.map

import androidx.collection.LongSparseArray

/** Values by long key (loaded chapters by chapter or branch id): [position] of a key (-1 when absent), [put] and [clear]. */
class LruMap<V>(initialCapacity: Int) {
    private val values = LongSparseArray<V>(initialCapacity)

    fun position(key: Long): Int = values.indexOfKey(key)

    fun put(value: V, key: Long) {
        values.put(key, value)
    }

    operator fun get(key: Long): V? = values.get(key)

    fun clear() {
        values.clear()
    }
}
