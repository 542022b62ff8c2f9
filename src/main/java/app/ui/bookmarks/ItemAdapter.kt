package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import widget.paging.ItemListener

/** The folder page's list adapter; the page registers its row delegates on [delegatesManager]. */
class ItemAdapter(val listener: ItemListener) : ListDelegationAdapter<List<Any>>() {
    /** The delegates, open to the page that registers them. */
    @Suppress("ACCIDENTAL_OVERRIDE")
    val delegatesManager: AdapterDelegatesManager<List<Any>> get() = super.delegatesManager
}
