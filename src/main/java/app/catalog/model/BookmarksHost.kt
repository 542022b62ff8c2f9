package app.catalog.model

/** The host activity's bookmark callbacks, as the folder page's row binders call them. */
typealias BookmarksHost = bookmarklist.BookmarkCallback
