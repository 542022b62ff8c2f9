package app.bookmarks3

/** How the bookmark lists are laid out (list rows or a cover grid): the catalog's layout mode. */
typealias ViewType = app.catalog.model.LayoutMode
