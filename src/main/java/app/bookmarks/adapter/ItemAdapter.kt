package app.bookmarks.adapter

/** The list adapter of the paged list screens (the list fragment's getAdapter()). */
typealias ItemAdapter<T> = com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter<T>
