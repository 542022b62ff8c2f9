/*
 * Draws thread markers over comment rows in a RecyclerView, after the items are drawn. onDrawOver
 * walks the visible children in order and remembers the depth of the last comment row it saw. It
 * calls drawMarker when depth crosses 5 in either direction, then draws one full-height bar per
 * markerCount. One shared Drawable serves every bar, so its bounds are reset before each draw but
 * its alpha only when the comment is not faded; a faded row keeps the alpha last set.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.lifecycle.collect.BindingViewHolder
import ui.comments.Comment
import util.thread.DimensionUtils.dpToPx
import ru.zenvavo.R

class CommentMarkerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var marker: Drawable = context.getDrawable(R.drawable.comment_drawer_marker3)!!

    /**
     * Draws two pieces at the row's top edge. The first is a bar from markerLeftMost to markerLeft
     * plus the drawable width. The second is a vertical piece spacing tall (10 dp plus the
     * drawable height) that hangs below top when highTrench is true and sits above it otherwise.
     */
    fun drawMarker(c: Canvas, view: View, depth: Int, shouldSetAlpha: Boolean, highTrench: Boolean) {
        val top = (view.top + view.translationY).toInt()
        val markerLeftMost = view.left + dpToPx(12) + dpToPx(14)
        // With highTrench, depth sets the right edge: depth 5 gives left + 12 dp + 5 × 14 dp − 2.
        // Otherwise the edge is view.left + view.right − 12 dp.
        val markerLeft =
            if (highTrench) (view.left + dpToPx(12) + depth * dpToPx(14) - 2)
            else (view.left + view.right - dpToPx(12))

        if (shouldSetAlpha) marker.alpha = (view.alpha * 255f).toInt()
        marker.setBounds(markerLeftMost, top, markerLeft + marker.intrinsicWidth, top + marker.intrinsicHeight)
        marker.draw(c)

        val spacing = dpToPx(10) + marker.intrinsicHeight
        val y1 = if (highTrench) top else top - spacing
        val y2 = if (highTrench) top + spacing else top
        marker.setBounds(markerLeftMost, y1, markerLeftMost + marker.intrinsicWidth, y2)
        marker.draw(c)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Starts at 0, so the first comment row deeper than 5 draws the main marker; only comment
        // rows update it.
        var previousDepth = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            if (
                ((holder is AdapterDelegateViewBindingViewHolder<*, *> && holder.item is Comment) ||
                 (holder is BindingViewHolder && holder.item is Comment))
            ) {
                val comment = ((holder as? AdapterDelegateViewBindingViewHolder<*, *>)?.item as? Comment)
                    ?: (holder as BindingViewHolder).item as Comment
                val markerCount = comment.markerCount()

                // Draw main marker
                if (comment.depth() > 5) {
                    // Entering a depth above 5 from a shallower row: for example, previous 3 and
                    // current 7 draw with depth 5 and highTrench set.
                    if (previousDepth <= 5) drawMarker(c, child, comment.depth() - 2, !comment.isFaded, true)
                } else if (previousDepth > 5) {
                    drawMarker(c, child, previousDepth - 2, !comment.isFaded, false)
                }

                // Draw reply-markers
                for (i2 in 0 until markerCount) {
                    val alphaNeeded = !comment.isFaded
                    val top = (child.top + child.translationY).toInt()
                    val bottom = (child.bottom + child.translationY).toInt()
                    // Bar i2 sits 12 dp + i2 × 14 dp from the row's left edge and spans the row's
                    // full translated height.
                    val left = child.left + dpToPx(12) + dpToPx(14) * i2
                    if (alphaNeeded) marker.alpha = (child.alpha * 255f).toInt()
                    marker.setBounds(left, top, left + marker.intrinsicWidth, bottom)
                    marker.draw(c)
                }
                previousDepth = comment.depth()
            }
        }
    }
}
