package viewutils

import android.content.Context
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

/** Colour and row helpers. */
object ViewUtils {
    /** The colour the theme of [context] gives the attribute [attr]. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /** [color] with its alpha set to [fraction] (0..1). */
    @JvmStatic
    fun applyAlpha(fraction: Float, color: Int): Int = ColorUtils.setAlphaComponent(color, (fraction * 255).toInt())

    /** Redraws the row of [holder] after its item's like state changed. */
    @JvmStatic
    fun updateLikes(holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            holder.bindingAdapter?.notifyItemChanged(position)
        }
    }
}
