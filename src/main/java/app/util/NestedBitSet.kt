/*
 * Implements a growable list of flags as a chain of nodes, each holding 64 flags in a Long and
 * linking the next 64 through next. Indices of 64 or more are reduced by 64 and passed down the
 * chain. insertBit and removeBit shift the flags above the index and carry the crossing bit
 * between neighbouring nodes, so the chain acts like a boolean array that supports insertion and
 * deletion. The other constructors reuse kind, bits and next to hold a cache directory getter, a
 * Clock or a BufferedSource instead.
 */
package app.util

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.Clock
import com.google.android.gms.tasks.OnFailureListener
import java.io.File
import okio.BufferedSource

// Holds 64 flags per instance; higher indices live in the chained instance.
class NestedBitSet : OnFailureListener {
    @JvmField
    val kind: Int

    @JvmField
    var bits: Long = 0

    /**
     * This is either the following chain node or, for kinds 1, 3 and 4, the object given to the
     * constructor.
     */
    @JvmField
    var next: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        if (kind == 2) {
            bits = 0L
        }
    }

    constructor(context: Context, name: String?, flags: Long) {
        this.kind = 3
        // The getter returns a child named name under the context's cache directory, or the cache
        // directory itself when name is null.
        this.next = DiskLruCacheFactory.CacheDirectoryGetter {
            val cacheDirectory = context.cacheDir
            if (cacheDirectory != null && name != null) File(cacheDirectory, name) else cacheDirectory
        }
        this.bits = flags
    }

    constructor(delegate: Clock) {
        this.kind = 1
        // A null delegate throws here, before anything is stored.
        Preconditions.checkNotNull(delegate)
        this.next = delegate
    }

    constructor(source: BufferedSource) {
        this.kind = 4
        this.next = source
        this.bits = 262144L
    }

    /**
     * Reading an index of 64 or more allocates an empty overflow node as a side effect.
     */
    fun getBit(index: Int): Boolean {
        if (index >= 64) {
            ensureOverflow()
            return (next as NestedBitSet).getBit(index - 64)
        } else {
            return (bits and (1L shl index)) != 0L
        }
    }

    fun setBit(index: Int) {
        if (index >= 64) {
            ensureOverflow()
            (next as NestedBitSet).setBit(index - 64)
        } else {
            bits = bits or (1L shl index)
        }
    }

    fun clearBit(index: Int) {
        // Clearing a high index never allocates a node, since a missing node already reads as
        // zeros.
        if (index >= 64) {
            (next as NestedBitSet?)?.clearBit(index - 64)
        } else {
            bits = bits and (1L shl index).inv()
        }
    }

    /**
     * Counts the set flags strictly below index: bits 0b1011 with index 2 masks to 0b11, which
     * gives 2.
     */
    fun countBitsBefore(index: Int): Int {
        val n = next as NestedBitSet?
        return if (n == null) {
            if (index >= 64) {
                bits.countOneBits()
            } else {
                (bits and ((1L shl index) - 1)).countOneBits()
            }
        } else {
            if (index < 64) {
                (bits and ((1L shl index) - 1)).countOneBits()
            } else {
                (bits.countOneBits() + n.countBitsBefore(index - 64))
            }
        }
    }

    fun insertBit(index: Int, value: Boolean) {
        if (index >= 64) {
            ensureOverflow()
            (next as NestedBitSet).insertBit(index - 64, value)
        } else {
            // Bit 63 is saved before the shift pushes it out, so it can be carried into index 0 of
            // the next node.
            val shifted = bits and Long.MIN_VALUE != 0L
            val mask = (1L shl index) - 1
            val lower = bits and mask
            // Bits at and above index move up one place: bits 0b101 with index 1 give lower 0b1
            // and upper 0b1000, and setting index 1 then yields 0b1011.
            val upper = (bits and mask.inv()) shl 1
            bits = upper or lower
            if (value) {
                setBit(index)
            } else {
                clearBit(index)
            }
            // An existing next node is shifted even when the carried bit is false, which keeps all
            // later flags in order.
            if (shifted || next != null) {
                ensureOverflow()
                (next as NestedBitSet).insertBit(0, shifted)
            }
        }
    }

    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            ensureOverflow()
            return (next as NestedBitSet).removeBit(index - 64)
        } else {
            val mask = 1L shl index
            val value = bits and mask != 0L
            bits = (bits and mask.inv())
            // For bits 0b1101 and index 2, clearing gives 0b1001, and its upper part 0b1000
            // rotates to 0b100, giving 0b101 with true returned; the cleared slot wraps a zero
            // into bit 63.
            val prefixMask = mask - 1
            // Shifts the bits above the removed one down by one position.
            bits = (bits and prefixMask) or ((bits and prefixMask.inv()).rotateRight(1))
            val next2 = next as NestedBitSet?
            if (next2 != null) {
                // Bit 63 is refilled from the next node's first flag, and that node then pulls
                // from its own successor; emptied nodes stay linked.
                if (next2.getBit(0)) {
                    setBit(63)
                }
                (next as NestedBitSet).removeBit(0)
            }
            return value
        }
    }

    /**
     * Zeroes every node but keeps the whole chain allocated.
     */
    fun clearAll() {
        bits = 0
        (next as NestedBitSet?)?.clearAll()
    }

    private fun ensureOverflow() {
        if (next == null) {
            next = NestedBitSet(2)
        }
    }

    override fun onFailure(e: Exception) {
        (next as LoadTeamCoroutine).value.set(bits)
    }

    override fun toString(): String = when (kind) {
        // Later nodes print first, joined by xx, so the highest indices sit leftmost;
        // toBinaryString drops leading zeros, so a segment can be shorter than 64 digits.
        2 -> if (next == null) {
            java.lang.Long.toBinaryString(bits)
        } else {
            (next as NestedBitSet).toString() + "xx" + java.lang.Long.toBinaryString(bits)
        }

        else -> super.toString()
    }
}
