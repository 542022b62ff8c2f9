package ui.ignore

import kotlin.jvm.internal.Lambda

/**
 * Tells whether an adapter item belongs to the delegate selected by [type].
 */
class IgnoreTypeCheck(arity: Int, @JvmField val type: Int) :
    Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        // Uses the same numbering as the InflaterFactory constants. Every value above 2 matches
        // CommentItem.
        return when (type) {
            0 -> item is IgnoredUser
            1 -> item is AccountState
            2 -> item is BoldStyle
            else -> item is CommentItem
        }
    }
}
