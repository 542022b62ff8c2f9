/*
 * Draws a one-pixel line under each visible comment row: onDraw checks every attached child's
 * holder and skips rows that are not comment items.
 */
package app.reader3

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.collect.BindingViewHolder
import ui.comments.Comment2

/** Draws a one-pixel separator under each comment row of the book reader, in the theme's colour. */
class DividerDecoration : RecyclerView.ItemDecoration() {

    var separatorColor = 0

    val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            if (holder is BindingViewHolder && holder.item is Comment2) {
                // Adding translationY keeps the line under a row that is moving or animating, not
                // at its laid-out position.
                val bottom = child.translationY + child.bottom
                // The rect is one pixel tall, ending at the row's bottom: a bottom of 300 fills
                // 299 to 300.
                c.drawRect(parent.left.toFloat(), bottom - 1f, parent.right.toFloat(), bottom, paint)
            }
        }
    }
}
