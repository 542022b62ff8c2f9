package ui.ignore

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** The ignore list's adapter: rows diffed by [diffCallback], delegates added by app.ignore.AdapterFactory. */
class IgnoreAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : AsyncListDifferDelegationAdapter<Any>(diffCallback) {
    /** The delegates, open to the factory that registers them. */
    @Suppress("ACCIDENTAL_OVERRIDE")
    val delegatesManager: AdapterDelegatesManager<List<Any>> get() = super.delegatesManager

    /** Shows [list] (diffed against the rows shown now). */
    fun submitList(list: List<Any>?) = setItems(list)
}
