package app.ui.misc

import app.content.adapter.ItemBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * The set-up of the comment list's plain rows by [kind]: 5 the loading row (progress padding,
 * ItemBinder 6), 4 the label row (its text and top padding, ItemBinder 1).
 */
class PlainItemInitializer(private val kind: Int) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            5 -> holder.bind(ItemBinder(holder, 6))
            else -> holder.bind(ItemBinder(holder, 1))
        }
    }
}
