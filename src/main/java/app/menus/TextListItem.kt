/*
 * Plain text row, such as the empty-list placeholder, equal to any other TextListItem with the
 * same text.
 */
package app.menus

class TextListItem(val text: String) : DownloadListItem {
    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextListItem) return false
        other as TextListItem
        if (text != other.text) return false
        return true
    }
}
