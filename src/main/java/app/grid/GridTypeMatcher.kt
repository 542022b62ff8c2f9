package app.grid

/** The row matcher of the entity grids: kinds 3, 7 and 8 match PersonItem rows. */
typealias GridTypeMatcher = app.bookmarks.adapter.ItemTypeMatcher
