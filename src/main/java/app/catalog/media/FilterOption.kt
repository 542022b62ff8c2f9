/*
 * Filter entry in the media list that holds a title, a catalog section and an id array. Equality
 * compares ids by content through Arrays.equals, and hashCode is content-based to match. Null
 * fields hash to 0.
 */
package app.catalog.media

import catalog.CatalogSection
import java.util.Arrays

internal class FilterOption : MediaItem2 {
    var title: String? = null

    var type: CatalogSection? = null

    var ids: Array<Int>? = null

    override fun equals(other: Any?): Boolean = when {
        this === other -> true

        other !is FilterOption -> false

        title != other.title -> false

        type != other.type -> false

        // If this side has ids and the other side's ids are null, the result is false.
        ids != null -> other.ids?.let { Arrays.equals(ids, it) } == true

        else -> other.ids == null
    }

    override fun hashCode(): Int {
        var result = title.hashCode()

        result = 31 * result + (type.hashCode())

        result = result * 31 + (ids?.let { Arrays.hashCode(it) } ?: 0)

        return result
    }
}
