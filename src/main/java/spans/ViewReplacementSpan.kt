/*
 * Reserves horizontal space in text equal to a view's measured width and draws a one-pixel line
 * across that space at the line's vertical middle.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.view.View

class ViewReplacementSpan(val view: View) : ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // This sets the stroke width on the shared text paint and does not restore it.
        paint.strokeWidth = 1f
        // For top 10 and bottom 30 the middle is 20.
        val middle = (top + (bottom - top) / 2).toFloat()
        canvas.drawLine(x, middle, x + view.measuredWidth, middle, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // measuredWidth is 0 until the view has been measured, so before that the span takes no
        // space.
        return view.measuredWidth
    }

}
