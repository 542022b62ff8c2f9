/*
 * Toggles the expanded flag of the item bound to a holder, shows or hides the binding's container
 * to match, and then tells the ItemListener that items changed. The three branches differ only in
 * the item type they cast to: kind 0 uses a ToggleKey, kind 1 an ExpandableItem and any other kind
 * an ExpandableTextItem.
 */
package app.ui.delegates2

import adapters.ExpandableItem
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.ExpandableTextItem
import app.ui.binding.ItemActionBinding
import ui.home.model.ToggleKey
import widget.paging.ItemListener

class ExpandToggleListener(val holder: AdapterDelegateViewBindingViewHolder<*, *>, val listener: ItemListener, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) {
            if (kind != 1) {
                val holder = holder
                val listener = listener
                val expandableItem = holder.item as ExpandableTextItem
                // In every branch the flag is flipped first and read back afterwards, so the
                // visibility follows the new value. A collapsed item gives 0 (View.VISIBLE) and an
                // expanded item gives 8 (View.GONE).
                expandableItem.expanded = !expandableItem.expanded
                val binding = holder.binding as ItemActionBinding
                val linearLayout = binding.container
                val expandableItem2 = holder.item as ExpandableTextItem
                linearLayout.visibility = if (!expandableItem2.expanded) 0 else 8
                // onItemsChanged is called only after both the flag and the view have changed, so
                // the listener sees the new state.
                listener.onItemsChanged()
            } else {
                val holder = holder
                val listener = listener
                val expandableItem3 = holder.item as ExpandableItem
                expandableItem3.expanded = !expandableItem3.expanded
                val binding2 = holder.binding as ItemActionBinding
                val linearLayout = binding2.container
                val expandableItem4 = holder.item as ExpandableItem
                linearLayout.visibility = if (!expandableItem4.expanded) 0 else 8
                listener.onItemsChanged()
            }
        } else {
            val holder = holder
            val listener = listener
            val toggleKey = holder.item as ToggleKey
            toggleKey.expanded = !toggleKey.expanded
            val binding3 = holder.binding as ItemActionBinding
            val linearLayout = binding3.container
            val toggleKey2 = holder.item as ToggleKey
            linearLayout.visibility = if (!toggleKey2.expanded) 0 else 8
            listener.onItemsChanged()
        }
    }
}
