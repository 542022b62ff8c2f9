package app.search2

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import widget.paging.ItemListener

/**
 * The search results list adapter (the catalog list's rows), with the search screen as the host
 * of the row clicks and the list callbacks.
 */
class FetchArticleContinuation(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener) {

    /** Registers the screen's own row [delegate] under [viewType], beside the shared rows. */
    fun addDelegate(viewType: Int, delegate: AdapterDelegate<List<Any>>) {
        delegatesManager.addDelegate(viewType, delegate)
    }
}
