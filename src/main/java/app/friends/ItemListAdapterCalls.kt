package app.friends

import ui.adapter.ItemListAdapter

/** The pages' fragments in order (type 0 keeps (id, fragment) pairs, the other types the fragments themselves). */
val ItemListAdapter.fragments: List<Any?>
    get() = items.map { (it as? Pair<*, *>)?.second ?: it }
