/*
 * Three-argument predicate that reports whether an item is of one list item type, chosen by kind.
 */
package app.list

import kotlin.jvm.internal.Lambda

class ItemTypePredicate(
    arity: Int,
    private val kind: Int
) : Lambda<Boolean>(arity), Function3<Any?, List<Any>, Int, Boolean> {

    override fun invoke(p1: Any?, p2: List<Any>, p3: Int): Boolean {
        // Only p1 is examined: kind 0 matches VoteItem, 1 matches TimestampItem, and any other
        // value matches StringItem.
        return when (kind) {
            0 -> p1 is VoteItem
            1 -> p1 is TimestampItem
            else -> p1 is StringItem
        }
    }
}
