package app.builder

/** Hash-code helpers of the list rows. */
object BuilderUtils {
    /**
     * One step of a field-by-field hash: adds the string's hash (0 for null) to [acc] and
     * multiplies by [mult], so chained calls give the usual `31 * h + field` sequence.
     */
    @JvmStatic
    fun combine(acc: Int, mult: Int, s: String?): Int = (acc + (s?.hashCode() ?: 0)) * mult
}
