/*
 * Draws a list marker in the leading margin at the span's first line: the text "n." for a numbered
 * item, or a bullet when orderNumber is -1.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * orderNumber is mutable, so an item can be renumbered after the span is attached, and -1 selects
 * the bullet.
 */
class OrderedBulletSpan(var orderNumber: Int) : LeadingMarginSpan {

    /**
     * Numbers get 40 px instead of 32 to leave room for labels such as "12.".
     */
    override fun getLeadingMargin(first: Boolean) = if (orderNumber != -1) 40 else 32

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
            val prevStyle = p.style
            p.style = Paint.Style.FILL
            if (orderNumber != -1)
                // For orderNumber 3 this draws "3." on the line's baseline.
                c.drawText("$orderNumber.", (x + dir).toFloat(), baseline.toFloat(), p)
            else
                c.drawText("\u2022", (x + dir).toFloat(), baseline.toFloat(), p)
            p.style = prevStyle
        }
    }
}
