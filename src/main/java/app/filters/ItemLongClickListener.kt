/*
 * Long-click handler whose kind picks the behaviour. Kind 0 applies a filter only when the item
 * holds exactly one value, and it returns false so the long click is not consumed. Other kinds
 * start a drag through ItemTouchHelper for selected cards only and consume the event just then.
 */
package app.filters

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.media.detail.ChipSelectionListener
import app.ui.delegates4.Card
import ru.zenvavo.client.model.filter.IndependentFilter

class ItemLongClickListener(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val payload: Any?,
    val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return when (kind) {
            0 -> {
                val holder = binding
                val controller = payload as ChipSelectionListener
                if ((holder.item as NamedValue).value.size == 1) {
                    controller.onFilterChanged((holder.item as NamedValue).value.first() as IndependentFilter)
                }
                false
            }
            else -> {
                val holder = binding
                // For these kinds the payload must be an ItemTouchHelper, or the cast throws.
                val tracker = payload as ItemTouchHelper
                if ((holder.item as Card).selected) {
                    tracker.startDrag(holder)
                    true
                } else {
                    false
                }
            }
        }
    }
}
