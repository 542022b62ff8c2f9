package app.main.events

import app.filters.ContentFilter
import app.filters.FilterGroup

/*
 * The names MainEventHandler kind 2 reads on the content repository's filter groups (the flow of
 * SessionViewModel.tabState carries app.filters groups): the group's query key, and an option's
 * title and API id as the drawer's menu entry shows them.
 */

/** The group's query key ("types" is the content-type group the drawer lists). */
internal val FilterGroup.key: String get() = tag

/** The option's title, shown as the menu entry. */
internal fun ContentFilter.label(): String = title

/** The option's API id, the menu entry's tag. */
internal fun ContentFilter.slug(): String = type
