package app.ui.adapter

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** The review screen's list adapter: the delegation adapter whose rows are diffed off the main thread. */
typealias ListAdapter = AsyncListDifferDelegationAdapter<Any>

/** Shows [list] (diffed against the rows shown). */
fun ListAdapter.submitItems(list: List<Any>) {
    items = list
}
