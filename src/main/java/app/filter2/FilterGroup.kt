/*
 * Holds one filter group's display text, site ids and tag.
 */
package app.filter2

class FilterGroup(
    val groupId: Int,
    val title: String,
    val filterId: String,
    val siteIds: Array<Int>,
    val subtitle: String?,
    val visible: Boolean,
    val tag: String,
)
