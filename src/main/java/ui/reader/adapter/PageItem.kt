/*
 * Reader list item for one manga page at a list index.
 */
package ui.reader.adapter

import manga.page.MangaPage

class PageItem(
    val page: MangaPage,
    val index: Int,
    val isLast: Boolean
) : BookPageItem {
    /**
     * isLast is left out of equality and hash, so items that differ only in it compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageItem) return false
        if (page != other.page) return false
        if (index != other.index) return false
        return true
    }

    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + index
        return result
    }
}
