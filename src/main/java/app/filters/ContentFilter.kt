package app.filters

/**
 * One option of a catalog filter group: its [title], the id sent to the API ([type]), the sites it
 * applies to ([siteIds], null for all), an optional [subtitle] (description), and whether it can
 * also be excluded ([isActive], stored as the filter's three-state flag).
 */
data class ContentFilter(
    val title: String,
    val type: String,
    val siteIds: Array<Int>?,
    val subtitle: String? = null,
    val isActive: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentFilter) return false
        return title == other.title && type == other.type && siteIds.contentEquals(other.siteIds) &&
            subtitle == other.subtitle && isActive == other.isActive
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (siteIds?.contentHashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + isActive.hashCode()
        return result
    }
}
