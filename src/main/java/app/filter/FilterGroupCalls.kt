package app.filter

import model.ContentFilter
import model.FilterGroup
import model.FilterType

/**
 * The filter groups as the content repository loads them (app.filters: query key `tag`, kind
 * `status`, values with the API id in `type`), in the form the chip filter state groups and builds
 * its rows from (model: `key`, `type`, values with `id`); the same fields under their two names.
 */
fun List<*>.toFilterGroups(): List<FilterGroup> = map { value ->
    val group = value as app.filters.FilterGroup
    FilterGroup(
        group.title,
        group.tag,
        group.items.map { ContentFilter(it.title, it.type, it.siteIds, it.subtitle, it.isActive) },
        FilterType.valueOf(group.status.name)
    )
}
