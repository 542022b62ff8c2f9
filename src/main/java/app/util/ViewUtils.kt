package app.util

import androidx.recyclerview.widget.RecyclerView

/** Row helpers of the reader lists. */
object ViewUtils {
    /** Binds the end-of-chapter row of [holder] again after its item changed. */
    @JvmStatic
    fun refreshEndTitle(holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            holder.bindingAdapter?.notifyItemChanged(position)
        }
    }
}
