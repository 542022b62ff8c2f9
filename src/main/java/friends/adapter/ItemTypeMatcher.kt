/*
 * Predicate that picks which row type an adapter delegate handles: typeId 0 to 2 select
 * FriendItem, LabelItem and ActionItem, and any other value selects EmptyItem. The list and the
 * position are ignored.
 */
package friends.adapter

import kotlin.jvm.internal.Lambda

class ItemTypeMatcher(arity: Int, val typeId: Int) : Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return when (typeId) {
            0 -> item is FriendItem
            1 -> item is LabelItem
            2 -> item is ActionItem
            else -> item is EmptyItem
        }
    }
}
