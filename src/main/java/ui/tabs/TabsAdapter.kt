package ui.tabs

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import widget.paging.ItemListener

/**
 * The list adapter of a top-views tab page (the catalog list's rows), with the tabs screen as the
 * host of the row clicks and the list callbacks.
 */
class TabsAdapter(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener)
