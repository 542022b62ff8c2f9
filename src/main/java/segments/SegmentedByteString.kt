/*
 * Exposes a byte string spread over several arrays without joining them. Each method walks the
 * segments in order and derives a segment's length as directory[s] minus directory[s - 1], or
 * directory[0] for the first segment. hex, base64, toAsciiLowercase, toString and getInternalArray
 * flatten everything into a fresh array through toByteArray. digest, getByte, both rangeEquals
 * overloads, equals, hashCode and write read the arrays in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package segments

import app.bytes.findSegmentIndex
import okio.Buffer
import okio.Segment
import okio.arrayRangeEquals
import okio.checkOffsetAndCount
import java.security.MessageDigest

/**
 * Byte string backed by several arrays. The first half of [directory] holds the cumulative end
 * position of each segment, the second half the start offset of each segment inside its array.
 */
class SegmentedByteString(
    @field:Transient val segments: Array<ByteArray>,
    @field:Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    /**
     * The last cumulative end equals the total length. For example, segments of 3 and 5 bytes
     * starting at offsets 2 and 0 give directory [3, 8, 2, 0] and a size of 8.
     */
    override fun getSize(): Int = directory[segments.size - 1]

    override fun hex(): String = ByteString(toByteArray()).hex()

    override fun base64(): String = ByteString(toByteArray()).base64()

    override fun digest(algorithm: String): ByteString {
        val digestBytes = MessageDigest.getInstance(algorithm)
        // Feeds each segment's live slice to the digest in order, so the result matches hashing
        // the flattened bytes without copying them.
        for (s in 0 until segments.size) {
            digestBytes.update(segments[s], directory[segments.size + s], directory[s] - if (s == 0) 0 else directory[s - 1])
        }
        return ByteString(digestBytes.digest())
    }

    override fun toByteArray(): ByteArray {
        val result = ByteArray(getSize())
        var resultPos = 0
        for (s in 0 until segments.size) {
            val segmentOffset = directory[segments.size + s]
            val segmentSize = directory[s] - if (s == 0) 0 else directory[s - 1]
            // Copies only the live slice of each array, starting at its offset, so bytes before or
            // after that slice in the backing array are left out.
            segments[s].copyInto(result, resultPos, segmentOffset, segmentOffset + segmentSize)
            resultPos += segmentSize
        }
        return result
    }

    override fun getByte(pos: Int): Byte {
        // Rejects any position outside 0 until size before the segment lookup.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val s = findSegmentIndex(pos)
        // With directory [3, 8, 2, 0], byte 4 lies in segment 1: segmentPos is 3 and the offset is
        // 0, so the array index is 4 - 3 + 0 = 1.
        val segmentPos = if (s == 0) 0 else directory[s - 1]
        val segmentOffset = directory[segments.size + s]
        return segments[s][pos - segmentPos + segmentOffset]
    }

    override fun rangeEquals(offset: Int, otherOffset: Int, byteCount: Int, other: ByteArray): Boolean {
        var offset = offset
        var otherOffset = otherOffset

        // A window that falls out of range on either side gives false instead of throwing.
        if (offset < 0 || offset > getSize() - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }

        val end = offset + byteCount
        var segmentIndex = findSegmentIndex(offset)
        var segmentOffset: Int
        while (offset < end) {
            val segPos = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segSize = directory[segmentIndex] - segPos
            segmentOffset = directory[segments.size + segmentIndex]
            // Each step compares up to the end of the current segment or the requested end,
            // whichever comes first. For example, offset 2 and byteCount 4 with segment ends 3 and
            // 8 compare 1 byte, then 3 bytes, advancing both offsets each time.
            val segLen = minOf(end, segSize + segPos) - offset
            val extraOffset = segmentOffset + (offset - segPos)
            if (!arrayRangeEquals(segments[segmentIndex], extraOffset, other, otherOffset, segLen)) {
                return false
            }
            otherOffset += segLen
            offset += segLen
            segmentIndex++
        }
        return true
    }

    override fun rangeEquals(other: ByteString, byteCount: Int): Boolean {
        var offset = 0
        var otherOffset = 0
        if (getSize() - byteCount < 0) {
            return false
        }

        val end = offset + byteCount
        var segmentIndex = findSegmentIndex(offset)
        var segmentOffset: Int
        while (offset < end) {
            val segPos = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segSize = directory[segmentIndex] - segPos
            segmentOffset = directory[segments.size + segmentIndex]
            val segLen = minOf(end, segSize + segPos) - offset
            val extraOffset = segmentOffset + (offset - segPos)
            // Hands each slice to other's array-based rangeEquals, comparing other from its start
            // against this string's bytes from position 0.
            if (!other.rangeEquals(otherOffset, extraOffset, segLen, segments[segmentIndex])) {
                return false
            }
            otherOffset += segLen
            offset += segLen
            segmentIndex++
        }

        return true
    }

    override fun equals(other: Any?): Boolean {
        // Sizes are checked first, so rangeEquals over getSize compares every byte of both
        // strings.
        return other === this || other is ByteString && other.getSize() == getSize() && rangeEquals(other, getSize())
    }

    override fun hashCode(): Int {
        var result = hash
        // The result is cached in hash; a computed value of 0 cannot be told apart from unset, so
        // in that case it is recomputed on each call.
        if (result != 0) return result
        result = 1
        var s = 0
        var segmentPos = 0
        val segmentCount = segments.size
        while (s < segmentCount) {
            val segmentOffset = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            run {
                var i = segmentOffset
                // nextSegmentOffset - segmentPos is this segment's length, so every byte is folded
                // in order as if the arrays were one.
                val limit = segmentOffset + (nextSegmentOffset - segmentPos)
                while (i < limit) {
                    result = 31 * result + segment[i]
                    i++
                }
            }
            segmentPos = nextSegmentOffset
            s++
        }
        return result.also { hash = it }
    }

    override fun toAsciiLowercase(): ByteString = ByteString(toByteArray()).toAsciiLowercase()

    override fun getInternalArray(): ByteArray = toByteArray()

    override fun write(buffer: Buffer, byteCount: Int) {
        var offset = 0

        val end = offset + byteCount
        var segmentIndex = findSegmentIndex(offset)
        var segmentOffset: Int
        while (offset < end) {
            val segPos = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segSize = directory[segmentIndex] - segPos
            segmentOffset = directory[segments.size + segmentIndex]
            val segLen = minOf(end, segSize + segPos) - offset
            val segOffset = segmentOffset + (offset - segPos)
            // The new Segment points at the existing array instead of copying it; shared true and
            // owner false mark it so the buffer neither writes into it nor appends to it.
            val segment = Segment(
                data = segments[segmentIndex],
                pos = segOffset,
                limit = segOffset + segLen,
                shared = true,
                owner = false
            )
            val head = buffer.head
            // An empty buffer gets a one-node circular list; otherwise the segment is pushed after
            // the current tail, head.prev.
            if (head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                head.prev!!.push(segment)
            }
            offset += segLen
            segmentIndex++
        }
        buffer.size += byteCount.toLong()
    }

    override fun toString(): String = ByteString(toByteArray()).toString()
}
