package app.list

import androidx.fragment.app.Fragment
import app.article.FaqAdapterBinder
import app.article.FaqFragment
import app.download.adapter.ItemDiffCallback
import app.ui.binding.ItemArticleBinding
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The lists of the help screen: categories ([TimestampItem]) and articles ([VoteItem]) open the
 * next page when tapped, section titles ([StringItem]) are plain rows.
 */
class ArticleAdapter private constructor(
    vararg delegates: AdapterDelegate<List<Any>>
) : AsyncListDifferDelegationAdapter<Any>(ItemDiffCallback(3), *delegates) {

    /** The category list of the help screen's main page; taps go to [host]. */
    constructor(host: FaqFragment) : this(
        categoryDelegate { FaqAdapterBinder(host, 1).invoke(this) },
        articleDelegate { FaqAdapterBinder(host, 2).invoke(this) },
        headerDelegate(),
    )

    /** The article list of one category, shown in [fragment]; taps go to [listener]. */
    constructor(fragment: Fragment, listener: (ListItem) -> Unit) : this(
        categoryDelegate {
            binding.root.setOnClickListener { listener(item) }
            bind { binding.text.text = item.label }
        },
        articleDelegate {
            binding.root.setOnClickListener { listener(item) }
            bind { binding.title.text = item.title }
        },
        headerDelegate(),
    )

    /** Fills the list with the categories loaded for the main page (null clears it). */
    @Suppress("UNCHECKED_CAST")
    fun addEntitiesData(data: Any?) {
        items = (data as Collection<Any>?)?.toList()
    }

    /** Shows [list] (null clears it). */
    fun submitList(list: List<Any>?) {
        items = list
    }

    private companion object {
        fun categoryDelegate(
            block: AdapterDelegateViewBindingViewHolder<TimestampItem, TextViewBinding>.() -> Unit
        ): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<TimestampItem, Any, TextViewBinding>(
            { inflater, parent -> TextViewBinding.inflate(inflater, parent) },
            ItemTypePredicate(3, 1),
            ViewBindingFactory.parentFactory,
            block,
        )

        fun articleDelegate(
            block: AdapterDelegateViewBindingViewHolder<VoteItem, ItemArticleBinding>.() -> Unit
        ): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<VoteItem, Any, ItemArticleBinding>(
            { inflater, parent -> ItemArticleBinding.inflate(inflater, parent, false) },
            ItemTypePredicate(3, 0),
            ViewBindingFactory.childFactory,
            block,
        )

        fun headerDelegate(): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<StringItem, Any, TextViewBinding>(
            { inflater, parent -> TextViewBinding.inflate(inflater, parent) },
            ItemTypePredicate(3, 2),
            ViewBindingFactory.headerFactory,
        ) {
            bind { binding.text.text = item.value }
        }
    }
}
