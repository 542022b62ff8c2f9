package app.adapters

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.click.ClickActionListener
import app.comments2.ChapterActions
import app.content.adapter.ItemBinder
import app.lifecycle.collect.ViewBindingFactory
import app.reader.chapters.BranchState
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The branch card of a chapter list's branch strip, as [ItemListAdapter] shows it: the team icon
 * and name; a tap on a card that is not the current branch selects it through [listener].
 */
fun branchDelegate(listener: ChapterActions, @Suppress("UNUSED_PARAMETER") owner: LifecycleOwner): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<BranchState, Any, ViewBinding>(
        { inflater, parent -> ViewBindingFactory(12)(inflater, parent) }
    ) {
        itemView.setOnClickListener(ClickActionListener(this, listener))
        bind(ItemBinder(this, 5))
    }
