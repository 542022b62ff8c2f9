package app.comments2

import ru.zenvavo.R

/**
 * Who may read a title, by the "close_view" value of its details ([id]; 0, an open title, has no
 * constant). 1 is for signed-in readers, as the reader checks too. [enabled] says whether the title
 * can still be opened from the page in that state (by signing in or bookmarking it); copyright,
 * licensed and removed titles only open from a downloaded copy.
 */
enum class ContentTab(val id: Int, val enabled: Boolean) {
    AUTHORIZED(1, true),
    COPYRIGHT(2, false),
    LICENSED(3, false),
    REMOVED(4, false),
    IN_BOOKMARKS(5, true);

    /** The read button's text while the title can't be read in this state. */
    val textRes: Int
        get() = when (this) {
            AUTHORIZED -> R.string.content_login_required
            COPYRIGHT -> R.string.content_copyright
            LICENSED -> R.string.content_licensed
            REMOVED -> R.string.content_removed
            IN_BOOKMARKS -> R.string.content_in_bookmarks
        }
}
