package app.pages.ui

/**
 * A screen that filters its content by the query typed in the host's search field.
 */
interface SearchListener {
    fun onSearchQuery(searchQuery: String?)
}
