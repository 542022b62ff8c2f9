/*
 * A titled list entry whose equality and hash use only the title, so two items that differ only in
 * position are equal.
 */
package app.download.adapter

class NamedIndexItem(val title: String, val position: Int) : DownloadSortKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedIndexItem) return false

        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }
}
