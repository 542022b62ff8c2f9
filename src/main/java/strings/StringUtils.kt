package strings

/**
 * String helpers of the rich-text input (kotlin.text functions under the names the input calls).
 * normalized(...) (the file-name normaliser of attachments) is not written yet: its rule is unknown.
 */
object StringUtils {
    /** The part after the last [delimiter] (the whole string when there is none). */
    @JvmStatic
    fun afterLast(value: String, delimiter: String): String = value.substringAfterLast(delimiter)

    /** [value] without leading and trailing whitespace. */
    @JvmStatic
    fun trimmed(value: CharSequence): CharSequence = value.trim()
}
