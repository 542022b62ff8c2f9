package app.grid

/**
 * The holder set-up of the entity grid rows: kind 0 is the cover card and kind 3 the compact cover
 * card of a person, both opening the person on a click.
 */
typealias BindingInflater = app.bookmarks.adapter.BookmarkDelegateBinder
