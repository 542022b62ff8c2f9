/*
 * Decides whether an adapter item belongs to a delegate: kind 0 accepts only MediaHeaderItem,
 * every other kind accepts only UserCommentItem, and the list and position arguments never affect
 * the result.
 */
package app.dispatch2

import kotlin.jvm.internal.Lambda
import ui.adapter.items.MediaHeaderItem
import ui.adapter.items.UserCommentItem

class ItemPredicate(arity: Int, private val kind: Int) :
    Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {

    override fun invoke(item: Any?, list: List<*>, i: Int): Boolean {
        return when (kind) {
            0 -> item is MediaHeaderItem
            else -> item is UserCommentItem
        }
    }
}
