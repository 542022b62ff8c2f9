package app.filters

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Sets the holder's bind block (run on every bind with the payloads). */
fun AdapterDelegateViewBindingViewHolder<*, *>.addBinder(block: (List<Any>) -> Unit) = bind(block)
