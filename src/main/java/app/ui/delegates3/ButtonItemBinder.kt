package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up the message row of the favourites list: [DelegateBinder] kind 3 with the screen as [listener]. */
class ButtonItemBinder(private val listener: FavouriteItemListener) {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        DelegateBinder(listener, 3)(holder)
    }
}
