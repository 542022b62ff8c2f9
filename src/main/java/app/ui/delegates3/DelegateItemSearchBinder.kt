package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up a favourite publisher card of the favourites list: [DelegateBinder] kind 4 with the screen as [listener]. */
class DelegateItemSearchBinder(private val listener: FavouriteItemListener) {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        DelegateBinder(listener, 4)(holder)
    }
}
