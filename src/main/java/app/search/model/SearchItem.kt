/*
 * Sealed type shared by search result rows such as media, person, team and user items.
 */
package app.search.model

sealed interface SearchItem
