package app.ui.filters

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Rebinds this filter row after its selection changed. Without [animate] the row is rebound
 * through a payload, so RecyclerView runs no change animation.
 */
fun AdapterDelegateViewBindingViewHolder<*, *>.notifyFilterChanged(animate: Boolean) {
    val position = bindingAdapterPosition
    if (position == RecyclerView.NO_POSITION) return
    if (animate) {
        bindingAdapter?.notifyItemChanged(position)
    } else {
        bindingAdapter?.notifyItemChanged(position, Unit)
    }
}
