/*
 * Replaces its text range with the same text drawn twice: a black stroked pass, then a fill pass
 * in the paint's own color on top. getSize copies the paint's vertical metrics into the line
 * metrics and returns the plain text width.
 */
package spans

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Paint.Style.FILL
import android.graphics.Paint.Style.STROKE
import android.text.style.ReplacementSpan

/**
 * Text span with an outlined stroke. The span supports only a single line.
 *
 * @param strokeWidth The span text stroke width.
 */
class OutlinedTextSpan(
    private val strokeWidth: Float,
) : ReplacementSpan() {

    private val strokeColor: Int = Color.BLACK

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val color = paint.color
        // The original color is kept so the fill pass uses the text's own color.
        paint.color = strokeColor
        paint.style = STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.color = color
        // The fill covers the inner half of the stroke, so only a black rim outside the glyphs
        // stays visible.
        paint.style = FILL
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: FontMetricsInt?): Int {
        // Ascent is not copied, so fm keeps whatever value the caller put in it.
        if (fm != null && paint.fontMetricsInt != null) {
            fm.bottom = paint.fontMetricsInt.bottom
            fm.top = paint.fontMetricsInt.top
            fm.descent = paint.fontMetricsInt.descent
            fm.leading = paint.fontMetricsInt.leading
        }
        // The width is measured without the stroke and truncated to Int.
        return paint.measureText(text.toString().substring(start until end)).toInt()
    }
}
