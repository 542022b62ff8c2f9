package app.ui.delegates3

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** The favourites list's adapter; its row delegates are added through [delegates]. */
class FavouritesListAdapter(callback: DiffUtil.ItemCallback<Any>) : AsyncListDifferDelegationAdapter<Any>(callback) {
    val delegates: AdapterDelegatesManager<List<Any>>
        get() = delegatesManager
}
