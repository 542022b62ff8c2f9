package app.badge

/**
 * The toolbar's search badge rule (LibToolbar.setBadgeOptions): given the search query, whether the
 * badge shows. [kind] 5 (the bookmarks tab): while a query is set.
 */
class BadgeOptions(private val kind: Int) : (String?) -> Any? {
    override fun invoke(query: String?): Any? = !query.isNullOrEmpty()
}
