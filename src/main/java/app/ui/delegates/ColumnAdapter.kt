package app.ui.delegates

import androidx.viewbinding.ViewBinding
import app.download.adapter.BindingInflater
import app.download.adapter.DelegateBinder
import app.download.adapter.ItemDiffCallback
import app.search.SearchFragment
import app.search.model.SearchItem
import base.DelegateListAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The quick search screen's result list: one delegate per row kind of [ItemTypeMatcher] (loading
 * footer, empty label, header label, history header, person, team, title, user, show-more and
 * source header rows). Rows with actions are set up by [DelegateBindingInitializer]; the others
 * only bind their item ([DelegateBinder]).
 */
class ColumnAdapter(fragment: SearchFragment) : DelegateListAdapter<SearchItem>(ItemDiffCallback(4)) {

    init {
        delegatesManager
            .addDelegate(row(6, 0) {})
            .addDelegate(row(23, 1) { bind(DelegateBinder(this, 11)) })
            .addDelegate(row(25, 2) { bind(DelegateBinder(this, 16)) })
            .addDelegate(row(26, 3) { DelegateBindingInitializer(fragment, 5).invoke(this) })
            .addDelegate(row(12, 4) { DelegateBindingInitializer(fragment, 4).invoke(this) })
            .addDelegate(row(22, 5) { DelegateBindingInitializer(fragment, 2).invoke(this) })
            .addDelegate(row(17, 6) { DelegateBindingInitializer(fragment, 1).invoke(this) })
            .addDelegate(row(24, 7) { DelegateBindingInitializer(fragment, 3).invoke(this) })
            .addDelegate(row(20, 8) { DelegateBindingInitializer(fragment, 0).invoke(this) })
            .addDelegate(row(27, 9) { bind(DelegateBinder(this, 12)) })
    }

    /** Shows [list] (null clears the results). */
    fun submitList(list: List<SearchItem>?) = setItems(list)

    private fun row(
        bindingType: Int,
        kind: Int,
        block: com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder<SearchItem, ViewBinding>.() -> Unit,
    ) = adapterDelegateViewBinding<SearchItem, SearchItem, ViewBinding>(
        BindingInflater(bindingType),
        { item, items, position -> ItemTypeMatcher(kind).invoke(item, items, position) as Boolean },
        block = block,
    )
}
