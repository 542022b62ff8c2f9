package app.adapters

/** The branch strip of a chapter list, by the name the reader's chapter list builds it under. */
typealias ListAdapter = ItemListAdapter
