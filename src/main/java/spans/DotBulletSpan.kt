/*
 * Draws a bullet glyph in a fixed 32 px leading margin, only on the line where the span begins.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class DotBulletSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean) = 32

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if ((text as Spanned).getSpanStart(this) == start) {
            // The paint is shared with the text, so its style is restored after drawing.
            val prevStyle = p.style
            p.style = Paint.Style.FILL
            // The glyph sits on the text baseline, shifted one pixel from x in the paragraph
            // direction.
            c.drawText("\u2022", (x + dir).toFloat(), baseline.toFloat(), p)
            p.style = prevStyle
        }
    }
}
