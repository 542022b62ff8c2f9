package app.catalog

import model.ContentFilter

/**
 * One filter checkbox. [key] is the query parameter it belongs to ("genres", "licensed", ...);
 * [mode] is its state: 0 not set, 1 included, 2 excluded. A toggle writes `&key=1` or `&key=0`
 * instead of a list entry.
 */
data class FilterItem(
    val filter: ContentFilter,
    val key: String?,
    var mode: Int = 0,
    val isToggle: Boolean = false,
    val enabled: Boolean = true
) : FieldModel {
    /** The query parameter, as the list rows call it. */
    val query: String? get() = key

    /** The checkbox state, as the list rows call it. */
    var page: Int
        get() = mode
        set(value) {
            mode = value
        }
}
