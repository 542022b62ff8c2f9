package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Runs [block] with the payloads each time the holder is bound. */
fun AdapterDelegateViewBindingViewHolder<*, *>.onBind(block: (List<Any>) -> Any?) = bind { block(it) }

/** Runs [block] each time the holder's view is attached to the window. */
fun AdapterDelegateViewBindingViewHolder<*, *>.onAttach(block: () -> Any?) = onViewAttachedToWindow { block() }
