/*
 * Sends a click on a list row to a ValueListener. The constructor used to build it picks the
 * behaviour: one forwards the row's subtitle text, the other reports the row item and its tag as a
 * selection. The holder's item is read at click time, so the listener always acts on whatever the
 * row shows now.
 */
package app.catalog.filter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.FieldModel
import app.catalog.TagGroup
import app.catalog.TitledValue

class DelegateClickListener private constructor(
    val kind: Int, val callback: ValueListener, val binding: AdapterDelegateViewBindingViewHolder<*, *>
) : View.OnClickListener {
    /**
     * Callback first selects kind 1. The bound item must then be both a FieldModel and a TagGroup,
     * or a cast throws on click.
     */
    constructor(callback: ValueListener, binding: AdapterDelegateViewBindingViewHolder<*, *>) : this(1, callback, binding)

    /**
     * Binding first selects kind 0, and a row whose subtitle is null ignores the click.
     */
    constructor(binding: AdapterDelegateViewBindingViewHolder<*, *>, callback: ValueListener) : this(0, callback, binding)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = binding
                val listener = callback
                if ((holder.item as TitledValue).subtitle != null) {
                    val subtitle = (holder.item as TitledValue).subtitle!!
                    listener.onTextChanged(subtitle)
                }
                return
            }
            else -> {
                val listener = callback
                val holder = binding
                val item = holder.item as FieldModel
                val tag = (holder.item as TagGroup).tag
                holder.absoluteAdapterPosition
                listener.onValueSelected(item, tag)
                return
            }
        }
    }
}
