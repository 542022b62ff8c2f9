package app.util

/**
 * The failure text of an equality assertion, as JUnit's Assert.format writes it: the message,
 * then "expected:<..> but was:<..>"; when both print the same, their classes are named too.
 */
fun format(message: String?, expected: Any?, actual: Any?): String {
    val formatted = if (message != null && message != "") "$message " else ""
    val expectedString = expected.toString()
    val actualString = actual.toString()
    return if (expectedString == actualString) {
        formatted + "expected: " + formatClassAndValue(expected, expectedString) +
            " but was: " + formatClassAndValue(actual, actualString)
    } else {
        "${formatted}expected:<$expectedString> but was:<$actualString>"
    }
}

private fun formatClassAndValue(value: Any?, valueString: String): String =
    (if (value == null) "null" else value.javaClass.name) + "<" + valueString + ">"
