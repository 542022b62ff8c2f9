package app.core

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** The comments list adapter: an adapterdelegates4 list adapter searched for a comment id. */
typealias ItemListAdapter = AsyncListDifferDelegationAdapter<*>
