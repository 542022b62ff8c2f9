package app.adapters

import androidx.viewbinding.ViewBinding
import app.click.ClickActionListener
import app.comments2.ChapterActions
import app.content.adapter.ItemBinder
import app.lifecycle.collect.ViewBindingFactory
import app.reader.chapters.BranchState
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The branch strip above the title page's chapter list: one card per translation branch (its team
 * icon and name); a tap on a card that is not the current branch selects it through [listener].
 */
class ItemListAdapter(listener: ChapterActions) : ListDelegationAdapter<List<Any?>>(
    adapterDelegateViewBinding<BranchState, Any?, ViewBinding>(
        { inflater, parent -> ViewBindingFactory(12)(inflater, parent) }
    ) {
        itemView.setOnClickListener(ClickActionListener(this, listener))
        bind(ItemBinder(this, 5))
    }
)
