/*
 * A list-item type predicate: kind 0 accepts ConfigListItem, any other kind accepts TextListItem,
 * and the list and position arguments are ignored.
 */
package app.adapters

import app.menus.ConfigListItem
import app.menus.TextListItem
import kotlin.jvm.internal.Lambda

class TypeMatcher(arity: Int, val kind: Int) : Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {
    override fun invoke(p1: Any?, p2: List<*>, p3: Int): Boolean = when (kind) {
        0 -> p1 is ConfigListItem
        else -> p1 is TextListItem
    }
}
