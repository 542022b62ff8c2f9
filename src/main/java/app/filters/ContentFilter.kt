package app.filters

/**
 * One option of a catalog filter group: its [name], the [id] sent to the API, the sites it
 * applies to ([siteIds], null for all), an optional [description], and whether it can also be
 * excluded ([excludable]).
 */
data class ContentFilter(
    val name: String,
    val id: String,
    val siteIds: Array<Int>?,
    val description: String? = null,
    val excludable: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentFilter) return false
        return name == other.name && id == other.id && siteIds.contentEquals(other.siteIds) &&
            description == other.description && excludable == other.excludable
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (siteIds?.contentHashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + excludable.hashCode()
        return result
    }
}
