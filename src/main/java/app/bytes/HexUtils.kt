package app.bytes

import segments.SegmentedByteString

@JvmField
val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
)

/**
 * Both cases are accepted, so 'B' and 'b' both give 11. Any other character throws.
 */
fun hexDigit(c: Char): Int {
    return when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> {
            throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }
}

/**
 * Returns the index of the segment that contains the `pos`-th byte of data,
 * found by a binary search of the directory for `pos + 1`.
 * This returns the highest `i` such that `i == 0` or
 * `directory[i - 1] <= pos`; it never returns -1.
 */
fun SegmentedByteString.findSegmentIndex(pos: Int): Int {
    // Only the first segments.size directory entries are searched.
    var a = 0
    var b = segments.size - 1
    val searchedDirectory = directory

    var header: Int
    while (true) {
        if (a > b) {
            header = -a - 1
            break
        }
        val m = (a + b) ushr 1
        val directoryCellValue = searchedDirectory[m]
        // Searching for pos + 1 finds the segment whose end is the first end above pos. With ends
        // [3, 7, 10] and pos 5, the result is 1.
        if (directoryCellValue < pos + 1) {
            a = m + 1
        } else if (directoryCellValue > pos + 1) {
            b = m - 1
        } else {
            header = m
            break
        }
    }

    return when {
        // With no exact hit, the insertion point is already the index of the segment holding pos.
        header < 0 -> -header - 1 // header is -(insertion point) - 1
        else -> header
    }
}
