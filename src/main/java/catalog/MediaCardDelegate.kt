package catalog

import androidx.viewbinding.ViewBinding
import app.bookmarks.adapter.BindingInflater
import app.bookmarks.adapter.ItemTypeMatcher
import app.bookmarks.adapter.ViewHolderFactory
import app.errors.AdapterViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The title card row of the catalog and top-views lists: each MediaEntry as a cover card with its
 * name, kind and rating (BindingInflater kind 8, item_cover_detail, the card BookmarkDelegateBinder
 * kind 1 gives MediaEntry rows), its clicks going to [callback]. The lists register it under view
 * type 40, the type their grid span helper gives one cell.
 */
fun mediaCardDelegate(callback: AdapterViewHolder): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<Any, Any, ViewBinding>(
        BindingInflater(8),
        ItemTypeMatcher(3, 0),
        ViewHolderFactory.FACTORY_0,
        MediaCardBinder(callback)
    )
