/*
 * Adds edge spacing to RecyclerView items. In a grid (orientation 0) it sets left or right offsets
 * for the outer columns; otherwise it writes top and bottom padding directly into the item view.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spanCount: Int, val spacing: Int, val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (orientation) {
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                // Only single-span items get spacing, and the cast throws unless the layout
                // manager is a GridLayoutManager. With spanCount 3, index 0 gets left spacing,
                // index 2 gets right spacing and index 1 gets none. With spanCount 1 the first
                // branch wins, so only left spacing is set.
                if ((parent.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(position) <= 1) {
                    when ((parent.layoutManager as GridLayoutManager).spanSizeLookup.getSpanIndex(position, spanCount)) {
                        0 -> outRect.left = spacing
                        spanCount - 1 -> outRect.right = spacing
                    }
                }
            }

            else -> {
                val position = parent.getChildAdapterPosition(view)
                val top = if (position == 0) spacing else 0
                // Other rows get no padding, so recycled views lose it. Only the last item gets
                // spacing.
                val bottom =
                    if (parent.adapter == null || position < parent.adapter!!.itemCount - 1) 0
                    else spacing
                view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            }
        }
    }
}
