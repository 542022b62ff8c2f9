package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up a favourite person or character card of the favourites list: [DelegateBinder] kind 5 with the screen as [listener]. */
class DelegateCharacterBinder(private val listener: FavouriteItemListener) {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        DelegateBinder(listener, 5)(holder)
    }
}
