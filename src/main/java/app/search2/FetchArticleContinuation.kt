package app.search2

import app.bookmarks.adapter.BookmarkAdapterDelegates
import app.errors.AdapterViewHolder
import widget.paging.ItemListener

/**
 * The search results list adapter (the catalog list's rows), with the search screen as the host
 * of the row clicks and the list callbacks.
 */
class FetchArticleContinuation(callback: AdapterViewHolder, listener: ItemListener) :
    BookmarkAdapterDelegates(callback, listener)
