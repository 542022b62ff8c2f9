package app.ui.grid

/** The folder page's grid span helper: the list screens' one grid helper. */
typealias CatalogListItemDecorations = scroll.ScrollHelper
