/*
 * Class check for list items: invoke returns true only when item is the class that type selects.
 */
package ui.home.list

import kotlin.jvm.internal.Lambda

class ItemTypeFilter(arity: Int, private val type: Int) : Lambda<Boolean>(arity), Function3<Any?, List<*>, Int, Boolean> {

    // type selects which item class this check accepts
    override fun invoke(item: Any?, list: List<*>, position: Int): Boolean {
        return when (type) {
            0 -> item is FilterGroup
            1 -> item is FilterOptionItem
            2 -> item is FilterSectionItem
            else -> item is FilterEntryItem
        }
    }
}
