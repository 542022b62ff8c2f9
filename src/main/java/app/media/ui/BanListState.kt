package app.media.ui

import app.ui3.BookmarkScreen

/** The loaded bans (the list state's pages). */
internal val BookmarkScreen<Any?>.bansFlow get() = bookmarks
