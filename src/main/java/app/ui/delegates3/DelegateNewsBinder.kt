package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up the loading row of a favourites page that is loading: its progress indicator shows as inflated. */
object DelegateNewsBinder {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) = Unit
}
