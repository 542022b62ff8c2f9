package app.reader.adapter2

import app.ui.click.DelegateLambda
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** Binds the holder's rows with a DelegateLambda (it takes the payload list as its argument). */
@Suppress("UNCHECKED_CAST")
fun AdapterDelegateViewBindingViewHolder<*, *>.bind(block: DelegateLambda) = bind(block as (List<Any>) -> Unit)
