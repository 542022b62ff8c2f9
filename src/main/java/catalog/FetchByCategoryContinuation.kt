package catalog

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import widget.paging.ItemListener

/**
 * The catalog list adapter: the search card, title rows, loading and end rows, and the empty and
 * error rows, with the catalog screen as the host of their clicks.
 */
class FetchByCategoryContinuation(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener) {

    /** The catalog screen hosts both the row clicks and the list callbacks. */
    constructor(host: CatalogFragment) : this(host, host)

    /** Registers the screen's own row [delegate] under [viewType], beside the shared rows. */
    fun addDelegate(viewType: Int, delegate: AdapterDelegate<List<Any>>) {
        delegatesManager.addDelegate(viewType, delegate)
    }
}
