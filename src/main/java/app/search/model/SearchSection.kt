/*
 * A named, mutable list of search items with a flag that starts false; it never supplies a header.
 */
package app.search.model

import java.util.ArrayList

class SearchSection(
    @JvmField val id: String,
    @JvmField val items: ArrayList<SearchItem>,
) : SearchContainer {
    @JvmField
    var isExhausted: Boolean = false

    override fun header(): SearchItem? {
        // Sections have no header row of their own.
        return null
    }
}
