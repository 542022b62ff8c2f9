/*
 * An immutable byte string over one array, whose read-only operations mostly wrap data in an okio
 * ByteString and delegate to it. equals asks the other object for its getSize and rangeEquals, so
 * a subclass that overrides those two still compares equal to a plain instance with the same
 * bytes. hashCode works out the content hash once and keeps it in hash.
 */
package segments

import okio.Buffer
import okio.ByteString.Companion.toByteString

/**
 * The base of SegmentedByteString: an immutable byte string over one array (the part of okio's
 * ByteString that the segmented copy overrides). Whatever it does not override works on data,
 * through okio.
 */
open class ByteString(@JvmField val data: ByteArray) {
    /**
     * Cached content hash, 0 until hashCode first runs.
     */
    @JvmField
    @Transient
    var hash: Int = 0

    open fun getSize(): Int = data.size

    open fun hex(): String = data.toByteString().hex()

    open fun base64(): String = data.toByteString().base64()

    open fun digest(algorithm: String): ByteString = ByteString(java.security.MessageDigest.getInstance(algorithm).digest(data))

    /**
     * Returns a copy; getInternalArray returns data itself.
     */
    open fun toByteArray(): ByteArray = data.copyOf()

    open fun getByte(pos: Int): Byte = data[pos]

    /**
     * Out-of-range offsets give false, not an exception: offset 2 with byteCount 3 on 4 bytes
     * fails since 2 > 4 - 3.
     */
    open fun rangeEquals(offset: Int, otherOffset: Int, byteCount: Int, other: ByteArray): Boolean =
        offset >= 0 && offset <= data.size - byteCount && otherOffset >= 0 && otherOffset <= other.size - byteCount &&
            (0 until byteCount).all { data[offset + it] == other[otherOffset + it] }

    open fun rangeEquals(other: ByteString, byteCount: Int): Boolean = other.rangeEquals(0, 0, byteCount, data)

    open fun toAsciiLowercase(): ByteString = ByteString(data.toByteString().toAsciiLowercase().toByteArray())

    open fun getInternalArray(): ByteArray = data

    open fun write(buffer: Buffer, byteCount: Int) {
        buffer.write(data, 0, byteCount)
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is ByteString && other.getSize() == data.size && other.rangeEquals(0, 0, data.size, data)

    override fun hashCode(): Int = hash.takeIf { it != 0 } ?: data.contentHashCode().also { hash = it }

    override fun toString(): String = data.toByteString().toString()

    companion object {
        @JvmField
        val EMPTY = ByteString(ByteArray(0))
    }
}
