package app.filters

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Sets the holder's bind block (run on every bind with the payloads). The block may be any
 * one-argument function (the kind-switch binders take Any? and some return a value, which is
 * ignored).
 */
@Suppress("UNCHECKED_CAST")
fun AdapterDelegateViewBindingViewHolder<*, *>.addBinder(block: (Nothing) -> Any?) = bind(block as (List<Any>) -> Unit)

/** The item the holder is bound to. */
val AdapterDelegateViewBindingViewHolder<*, *>.boundItem: Any?
    get() = item

/** A filter's shown label (its title). */
val ru.zenvavo.client.model.filter.IndependentFilter.label: String
    get() = label()

/** A string resource, through the holder's context. */
fun AdapterDelegateViewBindingViewHolder<*, *>.string(id: Int): String = getString(id)

/** Sets the holder's bind block (run on every bind with the payloads). */
fun AdapterDelegateViewBindingViewHolder<*, *>.setBinder(block: (List<Any>) -> Unit) = bind(block)
