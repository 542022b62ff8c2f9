/*
 * When dividerMode is non-zero, paints a full-width rectangle behind each visible Comment2 row
 * bound through a BindingViewHolder. The rectangle follows the row's translationY and extends over
 * its bottom margin. onDraw runs before the items are drawn, so the rectangle lies beneath them.
 */
package app.reader3

import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.collect.BindingViewHolder
import ui.comments.Comment2

class ReaderSectionDecoration : RecyclerView.ItemDecoration() {

	val paint = Paint()

	var dividerMode = 0

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		if (dividerMode != 0) {
			val childCount = parent.childCount
			for (i in 0 until childCount) {
				val child = parent.getChildAt(i)
				val holder = parent.getChildViewHolder(child)
				if (holder is BindingViewHolder
					&& holder.item is Comment2
				) {
					c.drawRect(
						parent.left.toFloat(),
						child.translationY + child.top,
						parent.right.toFloat(),
						child.translationY + child.bottom + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0),
						paint
					)
				}
			}
		}
	}

}
