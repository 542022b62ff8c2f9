package friends.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** The friends lists' adapter: rows diffed by [diffCallback]; the results page registers the delegates. */
class FriendsAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : AsyncListDifferDelegationAdapter<Any>(diffCallback) {
    /** The delegates, open to the page that registers them. */
    @Suppress("ACCIDENTAL_OVERRIDE")
    val delegatesManager: AdapterDelegatesManager<List<Any>> get() = super.delegatesManager
}
