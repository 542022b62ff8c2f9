package model

/**
 * A filter value of the catalog (a genre, tag, type, one of the user's folders, ...). useIgnore
 * lets its checkbox also exclude the value.
 */
data class ContentFilter(
    val title: String,
    val id: String,
    val description: String? = null,
    val useIgnore: Boolean = false
) : Filter {
    override fun id(): String = id
}
