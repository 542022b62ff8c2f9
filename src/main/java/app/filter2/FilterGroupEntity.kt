/*
 * Value record of a group's tag, title, type and write time.
 */
package app.filter2

data class FilterGroupEntity(
    val tag: String,
    val title: String,
    val type: String,
    val writeTime: Long
)
