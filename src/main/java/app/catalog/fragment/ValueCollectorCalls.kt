package app.catalog.fragment

import app.ui.bookmarks.ItemAdapter

/** Shows [items] in the folder page's list; [commitCallback] runs once the list holds them. */
@Suppress("UNCHECKED_CAST")
fun ItemAdapter.submitItems(items: List<*>, commitCallback: Runnable) {
    setItems(items as List<Any>)
    notifyDataSetChanged()
    commitCallback.run()
}

/**
 * Run once a new page of rows is in the list: the rows' spacing depends on their neighbours, so
 * the decorations are measured again.
 */
val CatalogFragment.storeOwnerLazy: Runnable
    get() = Runnable { _binding?.recyclerView?.invalidateItemDecorations() }
