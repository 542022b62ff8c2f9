/*
 * Offsets the first adapter item on the left and the last on the right by half the space beside
 * one item, so each end item can scroll to the middle of the RecyclerView.
 */
package app.media.viewer

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Pads the first and last items so that they can be centered in the parent.
class CenteredItemDecoration : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		super.getItemOffsets(outRect, view, parent, state)
		val position = parent.getChildAdapterPosition(view)
		// Margins are added only when the params are MarginLayoutParams; otherwise they count as
		// 0.
		val width = view.layoutParams.width +
				((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
				((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
		// Example: parent 1080, item 300 with 10 start and 10 end margin gives (1080 - 320) / 2 =
		// 380.
		val margin = (parent.width - width) / 2
		// With a single item, position 0 matches first, so only the left offset is set.
		if (position == 0) {
			outRect.left = margin
		} else if (position == state.itemCount - 1) {
			outRect.right = margin
		}
	}
}
