/*
 * Draws a horizontal rule below each visible row of a RecyclerView except the bottom-most visible
 * one. The rule spans the list's width inside its left and right padding. It uses one Paint, built
 * once from the theme: the primary text colour passed through applyAlpha with 0.12, and a 1dp
 * stroke.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.AppUtils
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils

/**
 * Thin divider under every row of the reader's chapter list except the last, in the theme's
 * divider colour.
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        color = AppUtils.applyAlpha(0.12f, ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary))
        strokeWidth = DimensionUtils.dpToPx(1).toFloat()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        // count - 1 skips the last child, so with zero or one children the range is empty and
        // nothing is drawn.
        for (i in 0 until count - 1) {
            val child = parent.getChildAt(i)
            // translationY is added so the rule moves with a row while the row is animated.
            val y = child.bottom + child.translationY
            c.drawLine(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y, paint)
        }
    }
}
