/*
 * A callback that writes the enabled flag and position into the EndTitle item of a bound holder
 * and then rebinds that holder. Mode 1 refreshes through ViewUtils.refreshEndTitle; every other
 * mode rebinds with TitleBinders.bindEndTitle.
 */
package app.ui.click

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.TitleBinders
import app.util.ViewUtils
import ui.reader.adapter.EndTitle

class ReaderActionInvoker(
    @JvmField val holder: RecyclerView.ViewHolder?,
    @JvmField val enabled: Boolean,
    @JvmField val position: Int,
    @JvmField val mode: Int,
) : () -> Unit {

    /**
     * mode 0 and 1 need an AdapterDelegateViewBindingViewHolder, and other modes need a AdapterDelegateViewBindingViewHolder. Any
     * mismatch throws ClassCastException.
     */
    override fun invoke() {
        // The item is updated before binding because the binders receive only the holder and read
        // the new values from its item.
        when (mode) {
            0 -> {
                val viewHolder = holder as AdapterDelegateViewBindingViewHolder<*, *>
                (viewHolder.item as EndTitle).enabled = enabled
                (viewHolder.item as EndTitle).position = position
                TitleBinders.bindEndTitle(viewHolder)
            }
            1 -> {
                val viewHolder = holder as AdapterDelegateViewBindingViewHolder<*, *>
                (viewHolder.item as EndTitle).enabled = enabled
                (viewHolder.item as EndTitle).position = position
                // Only mode 1 takes this path; mode 0 and the else branch run the same code.
                ViewUtils.refreshEndTitle(viewHolder)
            }
            else -> {
                val viewHolder = holder as AdapterDelegateViewBindingViewHolder<*, *>
                (viewHolder.item as EndTitle).enabled = enabled
                (viewHolder.item as EndTitle).position = position
                TitleBinders.bindEndTitle(viewHolder)
            }
        }
    }
}
