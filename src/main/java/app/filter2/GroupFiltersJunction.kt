/*
 * Pairs a group tag with a filter index; equality compares both.
 */
package app.filter2

data class GroupFiltersJunction(
    val tag: String,
    val filterIndex: Int
)
