package enums

import androidx.work.WorkInfo

/**
 * Support for enums that R8 unboxed to their ordinals.
 */
object EnumSupport {
    /** The hash code of the WorkInfo.State with this ordinal. */
    @JvmStatic
    fun hashOf(state: Int): Int = WorkInfo.State.entries[state].hashCode()
}
