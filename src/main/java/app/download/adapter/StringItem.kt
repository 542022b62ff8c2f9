/*
 * A text list entry. Two instances are equal, and have matching hashes, exactly when their text
 * strings are equal.
 */
package app.download.adapter

class StringItem(val text: String) : DownloadSortKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringItem) return false

        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
