package app.ui.actions

import android.view.View
import app.ui.binding.ItemActionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.home.model.ToggleKey

/**
 * Actions on one row of the home feed, chosen by [kind]: 21 binds a toggle row (its container is
 * shown while the row is collapsed, as ExpandToggleListener kind 0 sets it on a click); 20 runs when
 * the title page opened from a history card closes, and redraws that card.
 */
class HolderBindingAction(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            20 -> {
                val position = holder.bindingAdapterPosition
                if (position != -1) {
                    holder.bindingAdapter?.notifyItemChanged(position)
                }
            }
            else -> {
                val binding = holder.binding as ItemActionBinding
                binding.container.visibility = if (!(holder.item as ToggleKey).expanded) View.VISIBLE else View.GONE
            }
        }
    }
}
