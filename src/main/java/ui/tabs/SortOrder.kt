package ui.tabs

import ru.zenvavo.R

/**
 * The orders the top lists' sort toggle cycles through, in this order; [icon] is the toggle's
 * icon while the order is selected.
 */
enum class SortOrder(val icon: Int) {
    NEWEST(R.drawable.arrow_down),
    OLDEST(R.drawable.arrow),
    POPULAR(R.drawable.ic_section_arrow),
}
