package app.ui.attrs

import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.ButtonRowBinding
import ru.zenvavo.R

/** Shows on a collapsed branch's row whether its replies are open ([expanded]) or hidden. */
fun setExpandedState(holder: BindingViewHolder, expanded: Boolean) {
    val binding = holder.binding as? ButtonRowBinding ?: return
    binding.titleText.setText(if (expanded) R.string.chips_collapse else R.string.comments_show_more)
}
