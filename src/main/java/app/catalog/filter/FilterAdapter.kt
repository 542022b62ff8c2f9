/*
 * Builds the list adapter for one filter group by registering four view-binding delegates. Each
 * delegate pairs a binding inflater, a predicate that decides which items it takes, a parent
 * inflater and an initializer that sets up its rows. The first three initializers get the
 * ValueListener, so row events go back to the fragment. Item changes are diffed by the
 * ItemDiffCallback passed to the base class.
 */
package app.catalog.filter

import adapters.ViewHolderBinder
import app.auth2.AppPreferences
import app.bookmarks.adapter.BindingInflater
import app.db.DelegateLambda
import app.download.adapter.ItemDiffCallback
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import base.DelegateListAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.delegates4.adapterDelegateViewBinding
import app.catalog.FieldModel

// ── Adapter ──────────────────────────────────────────────────

class FilterAdapter(
    prefs: AppPreferences, callback: ValueListener, tag: String
) : DelegateListAdapter<FieldModel>(ItemDiffCallback(16)) {
    init {
        val binding1 = BindingInflater(22)
        val initializer1 = DelegateLambda(callback, 12, tag)
        val predicate1 = FilterItemTypePredicate(3, 0)
        val inflater1 = ViewGroupInflater.PARENT_INFLATER
        // This delegate is registered under the explicit view type 1, while the manager assigns
        // the view types of the others. Only this initializer receives the group tag.
        delegatesManager.addDelegate(1, adapterDelegateViewBinding(binding1, predicate1, inflater1, initializer1))
        val binding2 = BindingInflater(20)
        val initializer2 = AdapterBindingInitializer(callback, 1)
        val predicate2 = FilterItemTypePredicate(3, 2)
        val inflater2 = ViewGroupInflater.PARENT_INFLATER_2
        delegatesManager.addDelegate(adapterDelegateViewBinding(binding2, predicate2, inflater2, initializer2))
        val binding3 = BindingInflater(19)
        val initializer3 = AdapterBindingInitializer(callback, 0)
        val predicate3 = FilterItemTypePredicate(3, 3)
        val inflater3 = ViewGroupInflater.PARENT_INFLATER_3
        delegatesManager.addDelegate(adapterDelegateViewBinding(binding3, predicate3, inflater3, initializer3))
        val binding4 = BindingInflater(21)
        // This initializer is built without the callback, so nothing here links its rows to the
        // ValueListener.
        val initializer4 = ViewHolderBinder(16)
        val predicate4 = FilterItemTypePredicate(3, 1)
        val inflater4 = ViewGroupInflater.PARENT_INFLATER_1
        delegatesManager.addDelegate(adapterDelegateViewBinding(binding4, predicate4, inflater4, initializer4))
    }
}
