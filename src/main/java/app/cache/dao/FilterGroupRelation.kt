package app.cache.dao

import app.filter2.FilterGroup
import app.filter2.FilterGroupEntity
import app.filters.ContentFilter
import app.filters.FilterType

/** A cached filter group (its filters_groups row) with the filters joined to it. */
class FilterGroupRelation(
    val source: FilterGroupEntity,
    val entries: List<FilterGroup>
) {
    /** Back to the form the API answers with. */
    fun toResult(): app.filters.FilterGroup = app.filters.FilterGroup(
        source.title,
        source.tag,
        entries.map { ContentFilter(it.title, it.filterId, it.siteIds, it.subtitle, it.visible) },
        FilterType.valueOf(source.type)
    )
}
