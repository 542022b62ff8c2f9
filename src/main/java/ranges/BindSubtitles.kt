package ranges

import app.catalog.RangeItem
import app.ui.binding.DateFieldsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Shows a range row's bounds in its two fields, the lower in the first and the upper in the
 * second; an unset bound leaves its field empty.
 */
fun bindSubtitles(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    val binding = holder.binding as DateFieldsBinding
    val item = holder.item as RangeItem
    binding.firstInput.setText(item.min?.toString())
    binding.secondInput.setText(item.max?.toString())
}
