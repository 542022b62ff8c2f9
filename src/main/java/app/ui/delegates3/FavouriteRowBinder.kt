package app.ui.delegates3

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** A favourites row holder's set-up: runs [start] (one of the favourites row binders) on the holder. */
class FavouriteRowBinder(private val start: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit) :
    (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) = start(holder)
}
