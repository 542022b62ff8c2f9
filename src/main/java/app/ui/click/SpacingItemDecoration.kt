/*
 * Adds spacing pixels above every row except the first, so gaps fall only between rows; zero or
 * negative spacing adds nothing.
 */
package app.ui.click

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    @JvmField
    var spacing: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (spacing <= 0) return

        // A view with no adapter position, -1, also gets 0.
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) {
            spacing
        } else {
            0
        }
    }
}
