package app.ui.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scroll.ScrollHelper

/**
 * Sets the list up as a grid whose span sizes come from [helper], with [spacing] px between the
 * cells (half on each side of a cell, half around the grid).
 */
fun RecyclerView.addSpacing(spacing: Int, helper: ScrollHelper, mask: Int = 0) {
    val manager = layoutManager as? GridLayoutManager ?: GridLayoutManager(context, 1).also { layoutManager = it }
    manager.spanSizeLookup = helper
    val half = spacing / 2
    setPadding(half, half, half, half)
    clipToPadding = false
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(half, half, half, half)
        }
    })
}
