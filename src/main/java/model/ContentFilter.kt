package model

/**
 * A filter value of the catalog (a genre, tag, type, one of the user's folders, ...): the sites it
 * applies to (null: all), a hint, and whether its checkbox can also exclude the value.
 */
data class ContentFilter(
    val title: String,
    val id: String,
    val siteIds: Array<Int>? = null,
    val description: String? = null,
    val useIgnore: Boolean = false
) : Filter {
    override fun id(): String = id
}
