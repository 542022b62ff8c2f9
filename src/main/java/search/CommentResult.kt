package search

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import widget.paging.ItemListener

/**
 * The users list adapter: the shared list rows plus the screen's own user row, with the users
 * screen as the host of the row clicks and the list callbacks.
 */
class CommentResult(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener) {

    /** Registers the screen's own row [delegate] under [viewType], beside the shared rows. */
    fun addDelegate(viewType: Int, delegate: AdapterDelegate<List<Any>>) {
        delegatesManager.addDelegate(viewType, delegate)
    }
}
