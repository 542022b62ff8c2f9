package adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** The row holder of the view-binding list delegates. */
typealias BindingViewHolder = AdapterDelegateViewBindingViewHolder<*, *>

/** The model of the row the holder shows. */
fun BindingViewHolder.item(): Any? = item
