package app.compare

import kotlin.math.max
import kotlin.math.min

/**
 * Shortens two differing strings around their difference, as JUnit's comparison compactor does:
 * [offset] is the length of the common prefix and [endExpected] the common suffix length plus
 * one; the difference is put in brackets, with up to 20 characters of context on each side.
 */
class ComparisonHelper(private val expected: String?, private val actual: String?) {
    @JvmField
    var offset: Int = 0

    @JvmField
    var endExpected: Int = 0

    fun compact(source: String?): String {
        val text = source ?: return "null"
        val expectedText = expected ?: return text
        var result = "[" + text.substring(offset, text.length - endExpected + 1) + "]"
        if (offset > 0) {
            result = (if (offset > CONTEXT_LENGTH) "..." else "") +
                expectedText.substring(max(0, offset - CONTEXT_LENGTH), offset) + result
        }
        if (endExpected > 0) {
            val start = expectedText.length - endExpected + 1
            val end = min(start + CONTEXT_LENGTH, expectedText.length)
            result += expectedText.substring(start, end) +
                (if (start < expectedText.length - CONTEXT_LENGTH) "..." else "")
        }
        return result
    }

    private companion object {
        const val CONTEXT_LENGTH = 20
    }
}
