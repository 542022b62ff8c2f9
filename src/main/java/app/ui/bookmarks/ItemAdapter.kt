/*
 * A list adapter for the folder page that compares each new list with the old one off the main
 * thread and passes every item to a row delegate. Three view-binding delegates are registered at
 * construction. The page can register more through delegatesManager after that.
 */
package app.ui.bookmarks

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.adapter.ViewBindingFactory
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import initializers.BlockInitializer
import ui.adapter.TypeMatcher
import ui.adapter.ViewInflater
import widget.paging.ItemListener

/** The folder page's list adapter; the page registers its row delegates on [delegatesManager]. */
class ItemAdapter(val listener: ItemListener) : AsyncListDifferDelegationAdapter<Any>(object : DiffUtil.ItemCallback<Any>() {
    /**
     * Items match only when equal, so a changed item shows as a removal plus an insertion rather
     * than an in-place update. areContentsTheSame is then reached only for equal pairs.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}) {
    /** The delegates, open to the page that registers them. */
    @Suppress("ACCIDENTAL_OVERRIDE")
    val delegatesManager: AdapterDelegatesManager<List<Any>> get() = super.delegatesManager

    // Each delegate takes the next free view type. An item goes to the first registered delegate
    // whose matcher accepts it, so this order decides which delegate wins when matchers overlap.
    init {
        delegatesManager.addDelegate(adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(8), TypeMatcher(3, 4), ViewInflater.FIFTH_INFLATER, BlockInitializer(25)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(5), TypeMatcher(3, 3), ViewInflater.FOURTH_INFLATER, BlockInitializer(24)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(9), TypeMatcher(3, 2), ViewInflater.THIRD_INFLATER, BlockInitializer(26)))
    }
}
