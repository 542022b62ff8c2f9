/*
 * Adapter for the media catalog list that renders MediaItem2 entries through four view-binding
 * delegates. A MediaTypePredicate picks each one: kind 0 Title, 1 FilterOption, 3 IdentitySentinel
 * and 2 Label, in the order they are registered. Items are diffed with ItemDiffCallback. Title
 * rows bind through a CatalogObserver holding the fragment. FilterOption rows get a
 * SwitchingCallback with filtersLoading and the lifecycle owner. The other two rows use
 * ViewHolderBinder instances.
 */
package app.catalog.media

import androidx.viewbinding.ViewBinding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import adapters.ViewHolderBinder
import app.bookmarks.adapter.BindingInflater
import app.download.adapter.ItemDiffCallback
import app.ui.delegates2.SwitchingCallback
import catalog.CatalogFragment2
import catalog.CatalogObserver
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import base.DelegateListAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.delegates4.adapterDelegateViewBinding

internal class FilterAdapter(
    fragment: CatalogFragment2<*, *>,
    lifecycleOwner: LifecycleOwner?,
    filtersLoading: LiveData<Boolean>,
) : DelegateListAdapter<MediaItem2>(ItemDiffCallback(15)) {
    init {
        // Registered under the explicit view type 40; the delegates added without a type get one
        // assigned by the delegates manager.
        delegatesManager.addDelegate(
            40,
            adapterDelegateViewBinding<MediaItem2, MediaItem2, ViewBinding>(
                BindingInflater(17),
                MediaTypePredicate(3, 0),
                ViewHolderFactory.typeFactory0
            ,
                CatalogObserver(fragment, 6))
        )

        // lifecycleOwner may be null and is passed through unchanged.
        delegatesManager.addDelegate(
            DslViewBindingListAdapterDelegate(
                BindingInflater(16),
                MediaTypePredicate(3, 1),
                SwitchingCallback(filtersLoading, lifecycleOwner, fragment, 15),
                ViewHolderFactory.typeFactory1,
            )
        )

        delegatesManager.addDelegate(
            DslViewBindingListAdapterDelegate(
                BindingInflater(15),
                MediaTypePredicate(3, 3),
                ViewHolderBinder(11),
                ViewHolderFactory.typeFactory3,
            )
        )

        delegatesManager.addDelegate(
            DslViewBindingListAdapterDelegate(
                BindingInflater(18),
                MediaTypePredicate(3, 2),
                ViewHolderBinder(12),
                ViewHolderFactory.typeFactory2,
            )
        )
    }
}
