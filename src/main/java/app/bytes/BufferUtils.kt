@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Index n from 0 to 15 gives the lowercase ASCII byte of that hex digit, so 10 maps to 'a'.
 */
@JvmField
val HEX_DIGITS_BYTES = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Reads the line that ends with the newline at index [byteCount] and consumes that newline.
 * A `\r` right before the newline is consumed as well and not returned.
 */
fun Buffer.readUtf8Line(byteCount: Long): String {
    // The byteCount > 0 check keeps an empty line from looking before its newline. For "ab\r\n"
    // with byteCount 3, "ab" is returned and the \r\n pair is dropped.
    return if (byteCount > 0L && this[byteCount - 1] == '\r'.code.toByte()) {
        readString(byteCount - 1, Charsets.UTF_8).also {
            skip(2L)
        }
    } else {
        readString(byteCount, Charsets.UTF_8).also {
            skip(1L)
        }
    }
}

/**
 * Returns the index of the option in [options] that is a prefix of this buffer, or `-1` if no
 * option matches. If [selectTruncated] is true and the data ends before a match is complete,
 * this returns `-2`. The buffer is not consumed.
 *
 * The options are walked as a trie: each node starts with `r` and the option matched so far
 * (or `-1`). A negative `r` is followed by `-r` bytes that must all match; a non-negative `r`
 * is followed by `r` candidate bytes and then their `r` next steps. A next step `>= 0` is a
 * result; a negative one is the negated position of the next node.
 */
fun Buffer.selectOption(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing. With selectTruncated it counts as truncated, since any
    // option could still begin.
    val head = this.head ?: return when {
        selectTruncated -> -2
        else -> -1
    }

    var buffer: Segment? = head
    var pos = head.pos
    var limit = head.limit
    var data = head.data
    var result = -1

    val trie = options.trie

    var triePos: Int
    triePos = 0
    outer@ while (true) {
        val r = trie[triePos++]
        val c = trie[triePos++]
        // A node that ends an option records it as the longest match so far. A later mismatch
        // returns this value.
        if (c != -1) {
            result = c
        }

        // The data ran out exactly on a node boundary. The loop exits to report truncation or the
        // best result.
        if (buffer == null) {
            break
        }

        var selectChoice: Int
        if (r < 0) {
            val end = triePos + (r * -1)

            // Match the prefix bytes against the options.
            while (true) {
                // Masking turns the signed byte into 0..255 so it compares equal to the trie
                // values.
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) {
                    return result // Didn't match. Return the prior best result.
                }
                // This is decided before moving to the next segment, so running out of data only
                // fails when literal bytes remain.
                val scanOrSelect = triePos == end
                if (pos == limit) {
                    buffer = buffer!!.next!!
                    pos = buffer.pos
                    limit = buffer.limit
                    data = buffer.data
                    // Coming back around to head means every byte has been read.
                    if (buffer === head) {
                        if (!scanOrSelect) {
                            break@outer // Hit the end of the buffer, but not done yet!
                        }
                        // The last literal byte matched at the very end of the data, so this
                        // node's next step is still taken.
                        buffer = null
                    }
                }
                if (scanOrSelect) {
                    selectChoice = trie[triePos] // No more bytes to match.
                    break
                }
            }
        } else {
            // Look for the next byte among the candidates of this node.
            val scanByte = data[pos++].toInt() and 0xff
            val scanEnd = triePos + r
            while (true) {
                if (triePos == scanEnd) {
                    return result // No matching bytes remain.
                }
                if (scanByte == trie[triePos]) {
                    // The next step for a candidate sits r positions after it.
                    selectChoice = trie[triePos + r]
                    if (pos == limit) {
                        buffer = buffer!!.next!!
                        pos = buffer.pos
                        limit = buffer.limit
                        data = buffer.data
                        // When data runs out, the next node is still entered so its recorded
                        // option can count.
                        if (buffer === head) {
                            buffer = null
                        }
                    }
                    break
                }
                triePos++
            }
        }

        if (selectChoice >= 0) {
            return selectChoice
        }
        // A negative step is the negated trie position of the next node.
        triePos = -selectChoice
    }

    // This is reached only when the data ran out before the trie reached a final option.
    return when {
        selectTruncated -> -2
        else -> result
    }
}
