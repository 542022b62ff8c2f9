package app.ui.filter

/** A row of a filter list; [isActive] is true while the filter is applied. */
interface FilterItem {
    val isActive: Boolean
}
