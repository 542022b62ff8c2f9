package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up a favourite team card of the favourites list: [DelegateBinder] kind 2 with the screen as [listener]. */
class DelegateImageBinder(private val listener: FavouriteItemListener) {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        DelegateBinder(listener, 2)(holder)
    }
}
