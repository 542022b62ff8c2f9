package app.controls2

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import widget.paging.ItemListener

/**
 * The adapter of the entity grids (publishers, titles of a model, franchises): the shared list
 * rows, and the grid's own row that its builder adds to [delegatesManager], with the screen as
 * the host of the row clicks and the list callbacks.
 */
class ViewHolderFactoryAdapter(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener) {

    /** The adapter's delegates, open to the builder that adds the grid row. */
    @Suppress("HidingJavaField")
    val delegatesManager: AdapterDelegatesManager<List<Any>>
        get() = super.delegatesManager
}
