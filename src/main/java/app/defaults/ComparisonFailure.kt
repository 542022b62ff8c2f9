/*
 * Builds an assertion error's message that shows only the part where expected and actual differ.
 * The getter finds the shared prefix and the shared suffix, stores the bounds on a
 * ComparisonHelper, and formats the message from the helper's shortened forms of both strings.
 */
package app.defaults

import app.compare.ComparisonHelper
import app.util.format
import kotlin.math.min

class ComparisonFailure(
    message: String?,
    val expected: String?,
    val actual: String?
) : AssertionError(message) {
    override val message: String
        get() {
            val helper = ComparisonHelper(expected, actual)
            val message = super.message
            // A null on either side, or equal strings, skips the shortening, so the raw values go
            // to format.
            if (expected == null || actual == null || expected == actual) {
                return format(message, expected, actual)
            }
            // Length of the common prefix
            helper.offset = 0
            val end = min(expected.length, actual.length)
            while (helper.offset < end &&
                expected[helper.offset] == actual[helper.offset]
            ) {
                helper.offset++
            }
            // Walk back over the common suffix
            var expectedSuffix = expected.length - 1
            var actualSuffix = actual.length - 1
            // The bounds stop at offset so the suffix never overlaps the prefix: for expected "ab"
            // and actual "abc", offset is 2, expectedSuffix stays 1, and the loop ends at once.
            while (actualSuffix >= helper.offset && expectedSuffix >= helper.offset &&
                expected[expectedSuffix] == actual[actualSuffix]
            ) {
                expectedSuffix--
                actualSuffix--
            }
            // For "abcX" against "abcY", offset ends at 3, expectedSuffix stays 3, so endExpected
            // is 4 - 3 = 1.
            helper.endExpected = expected.length - expectedSuffix
            return format(message, helper.compact(expected), helper.compact(actual))
        }
}
