package app.bookmarks2

/**
 * The notes count of the bookmark with [slug] on page [index] changed.
 */
class BookmarkSlugAction(val index: Int, val slug: String, val notes: Int) : BookmarkAction()
