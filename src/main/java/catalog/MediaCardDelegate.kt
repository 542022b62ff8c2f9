package catalog

import androidx.viewbinding.ViewBinding
import app.bookmarks.adapter.BindingInflater
import app.bookmarks.adapter.BookmarkDelegateBinder
import app.bookmarks.adapter.ItemTypeMatcher
import app.bookmarks.adapter.ViewHolderFactory
import app.errors.AdapterViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The title card row of the catalog and top-views lists: each MediaEntry as a cover card
 * (BindingInflater's last kind), its clicks going to [callback]. The lists register it under view
 * type 40, the type their grid span helper gives one cell.
 */
fun mediaCardDelegate(callback: AdapterViewHolder): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<Any, Any, ViewBinding>(
        BindingInflater(29),
        ItemTypeMatcher(3, 0),
        ViewHolderFactory.FACTORY_0,
        BookmarkDelegateBinder(callback, 0)
    )
