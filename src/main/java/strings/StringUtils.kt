package strings

/**
 * String helpers of the rich-text input (kotlin.text functions under the names the input calls).
 */
object StringUtils {
    /** The part after the last [delimiter] (the whole string when there is none). */
    @JvmStatic
    fun afterLast(value: String, delimiter: String): String = value.substringAfterLast(delimiter)

    /** [value] without leading and trailing whitespace. */
    @JvmStatic
    fun trimmed(value: CharSequence): CharSequence = value.trim()

    /** [value] in Unicode normal form C (an attachment's file name as the server stores it). */
    @JvmStatic
    fun normalized(value: String): String = java.text.Normalizer.normalize(value, java.text.Normalizer.Form.NFC)
}
