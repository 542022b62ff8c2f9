package app.ui.binding

import androidx.recyclerview.widget.RecyclerView

/** The end-of-chapter row's helpers. */
object TitleBinders {
    /**
     * Binds the end-of-chapter row of [holder] again after its item's enabled state or position
     * changed: the row's adapter redraws it in place.
     */
    @JvmStatic
    fun bindEndTitle(holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            holder.bindingAdapter?.notifyItemChanged(position)
        }
    }
}
