package app.ui.bindings

/**
 * The binding factory of the list delegates, by kind (13 the image viewer's thumbnails, 14 its
 * image pages, 23 the titled-option rows): the same kind switch as the bookmark adapters use.
 */
typealias BindingFactory = app.bookmarks.adapter.BindingInflater
