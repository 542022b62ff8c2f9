package app.binding2

import ru.zenvavo.ui.team.adapter.TeamItemUpdatedItem
import kotlin.jvm.internal.Lambda

/**
 * Checks whether an adapter item is of the type selected by [index].
 */
class ItemTypeFilter(arity: Int, val index: Int) : Lambda<Boolean>(arity),
    Function3<Any?, List<*>, Int, Boolean> {
    override operator fun invoke(
        item: Any?,
        list: List<*>,
        position: Int
    ): Boolean {
        // Indices 0 to 4 each select one type, and any other index matches TeamItemUpdatedItem. The list
        // and position are ignored.
        return when (index) {
            0 -> item is LabelItem
            1 -> item is EmptyMarker
            2 -> item is MemberItem
            3 -> item is ShowMoreItem
            4 -> item is TeamRow
            else -> item is TeamItemUpdatedItem
        }
    }
}
