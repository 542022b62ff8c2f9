package ui.tabs

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import catalog.mediaCardDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import widget.paging.ItemListener

/**
 * The list adapter of a top-views tab page (the catalog list's rows), with the tabs screen as the
 * host of the row clicks and the list callbacks.
 */
class TabsAdapter(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener) {

    /** Registers the page's own row [delegate] under [viewType], beside the shared rows. */
    fun addDelegate(viewType: Int, delegate: AdapterDelegate<List<Any>>) {
        delegatesManager.addDelegate(viewType, delegate)
    }

    /** The page's title card row (the top-views entries), its clicks going to [host]. */
    fun footerStateDelegate(host: TabsFragment2): AdapterDelegate<List<Any>> = mediaCardDelegate(host)
}
