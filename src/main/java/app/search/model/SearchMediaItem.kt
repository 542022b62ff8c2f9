/*
 * A media search result row pairing a Media with its year and status text and a highlight flag.
 * All four fields take part in equality, so a change to any of them makes the row a different
 * item.
 */
package app.search.model

import ru.zenvavo.feature.media.data.Media

class SearchMediaItem(
    @JvmField val media: Media,
    val year: String,
    @JvmField val status: String,
    val isHighlighted: Boolean,
) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchMediaItem
        if (media != other.media) return false
        if (year != other.year) return false
        if (status != other.status) return false
        if (isHighlighted != other.isHighlighted) return false
        return true
    }

    override fun hashCode(): Int {
        var result = media.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + status.hashCode()
        // Boolean.hashCode() gives 1231 for true and 1237 for false, so two items differing only
        // in isHighlighted end with hashes 6 apart.
        result = 31 * result + isHighlighted.hashCode()
        return result
    }
}
