package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.thread.DimensionUtils

/**
 * Puts a gap of 8dp between neighbouring items: to the left of every item but the first in a
 * horizontal list, above it in a vertical one.
 */
class SpacingDecoration(private val horizontal: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = if (parent.getChildAdapterPosition(view) > 0) DimensionUtils.dpToPx(8) else 0
        if (horizontal) {
            outRect.left = gap
        } else {
            outRect.top = gap
        }
    }
}
