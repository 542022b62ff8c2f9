package app.reader.adapter2

import app.lifecycle.collect.BindingViewHolder

/** Whether the holder has been bound to an item, in the call form the reader binders use. */
fun BindingViewHolder.hasItem(): Boolean = hasItem
