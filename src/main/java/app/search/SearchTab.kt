package app.search

/**
 * One tab of the quick search: what it searches, its title and query hint, and extra query
 * parameters (`fields[]=...`) sent with its requests.
 */
data class SearchTab(
    val searchType: SearchType,
    val titleRes: Int,
    val hintRes: Int,
    val extraParams: String? = null
) {
    /** The searched type, as the request builder reads it. */
    val type: SearchType
        get() = searchType
}
