/*
 * Sealed type for groups of search results; header() gives the row shown above the group, if any.
 */
package app.search.model

sealed interface SearchContainer {
    fun header(): SearchItem?
}
