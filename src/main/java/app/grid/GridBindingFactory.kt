package app.grid

/** The row binding factory of the entity grids: kind 1 inflates the cover card (ShapeCoverBinding). */
typealias GridBindingFactory = app.bookmarks.adapter.BindingInflater
