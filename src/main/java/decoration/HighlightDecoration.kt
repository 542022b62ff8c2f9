/*
 * Paints one drawable behind each visible row whose item is a pinned Comment2, before the rows
 * themselves are drawn.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.collect.BindingViewHolder
import ui.comments.Comment2

/** Draws [drawable] (the tinted reader highlight) behind the pinned comment rows of the book reader. */
class HighlightDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    var drawable: Drawable? = null

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn until drawable is set, and the local keeps one value through the whole
        // loop.
        val background = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            if (holder is BindingViewHolder && (holder.item as? Comment2)?.isPinned == true) {
                // Adding translationY makes the band follow rows while they animate. For example,
                // top 100 with translationY -20 draws from 80 down to 80 plus the row height.
                val top = (child.translationY + child.top).toInt()
                background.setBounds(0, top, parent.width, top + child.height)
                background.draw(c)
            }
        }
    }
}
