package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up a favourite franchise card of the favourites list: [DelegateBinder] kind 1 with the screen as [listener]. */
class DelegateItemFavouritesBinder(private val listener: FavouriteItemListener) {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        DelegateBinder(listener, 1)(holder)
    }
}
