package app.ui.delegates3

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets up the loading row of the favourites list: its progress indicator shows as inflated. */
object DelegatePeopleBinder {
    fun start(holder: AdapterDelegateViewBindingViewHolder<*, *>) = Unit
}
