/*
 * Draws a filled circle bullet in the leading margin of the line where the span starts, with the
 * circle size and indent given by the caller.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class CircleBulletSpan(
    private val leftIndent: Int,
    private val bulletRadius: Int
) : LeadingMarginSpan {

    /**
     * The margin is the indent plus the bullet's diameter: indent 8 and radius 4 give 16.
     */
    override fun getLeadingMargin(first: Boolean) = leftIndent + 2 * bulletRadius

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Later wrapped lines of the span keep the margin but get no bullet.
        if ((text as Spanned).getSpanStart(this) == start) {
            if (p == null) return
            // The paint is shared with text drawing, so its style is saved and restored around the
            // fill.
            val prevStyle = p.style
            p.style = Paint.Style.FILL

            layout?.getLineForOffset(start)
            val yPosition = (top + bottom) / 2.0f
            // dir is +1 for left-to-right and -1 for right-to-left, so the center sits one radius
            // in from x on the text side.
            val xPosition = x + (dir * bulletRadius)
            c?.drawCircle(xPosition.toFloat(), yPosition, bulletRadius.toFloat(), p)
            p.style = prevStyle
        }
    }
}
