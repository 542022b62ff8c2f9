package app.coroutines

import ru.zenvavo.R

/**
 * Which notifications a tab lists: the lower-case name is the `read_type` the server filters by,
 * [flag] the label of the filter button and its popup row.
 */
enum class AuthorGroup(val flag: Int) {
    UNREAD(R.string.notifications_filter_unread),
    READ(R.string.notifications_filter_read),
    ALL(R.string.tab_search_filter_all)
}
