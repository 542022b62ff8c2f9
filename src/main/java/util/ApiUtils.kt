package util

import androidx.work.WorkInfo

/**
 * Static helpers that R8 gathered in one place: string concatenation and the name of an unboxed
 * WorkInfo.State.
 */
object ApiUtils {
    /** The parts joined in order, a null part as "null", like string concatenation. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** The name of the WorkInfo.State with this ordinal. */
    @JvmStatic
    fun stateName(state: Int): String = WorkInfo.State.entries[state].name
}
