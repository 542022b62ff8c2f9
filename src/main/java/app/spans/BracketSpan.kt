/*
 * Draws a "]" when isClosing, else a "[", at 40% alpha of textColor over a backgroundColor box
 * that replaces the spanned text. getSize measures the glyph and stores the box width that draw
 * reuses, so layout must call getSize before draw.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.style.ReplacementSpan
import util.thread.DimensionUtils
import app.ui.util.AppUtils

/**
 * Span для отображения скобки [ или ].
 */
class BracketSpan(
    var textColor: Int,
    var backgroundColor: Int,
    private val isClosing: Boolean,
) : ReplacementSpan() {

    private val bracketText: String
    private var width = 0
    private val padding = DimensionUtils.dpToPx(2.5f)
    private val cornerRadii: FloatArray

    init {
        val f = DimensionUtils.dpToPx(3f)
        cornerRadii = if (isClosing) {
            // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so a closing bracket rounds its right side and an opening one
            // its left.
            floatArrayOf(0f, 0f, f, f, f, f, 0f, 0f)
        } else {
            floatArrayOf(f, f, 0f, 0f, 0f, 0f, f, f)
        }
        bracketText = if (isClosing) "]" else "["
    }

    override fun draw(
        canvas: Canvas,
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        f: Float,
        i3: Int,
        i4: Int,
        i5: Int,
        paint: Paint
    ) {
        paint.setColor(backgroundColor)
        val path = Path()
        path.addRoundRect(
            f, i3.toFloat(), width + f, i5.toFloat(),
            cornerRadii, Path.Direction.CW
        )
        canvas.drawPath(path, paint)
        paint.setColor(AppUtils.applyAlpha(0.4f, textColor))
        val f2 = padding * if (isClosing) 1.2f else 0.8f
        canvas.drawText(bracketText, f + f2, i4.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        val f = paint.measureText(bracketText) + 0.5f
        // For example, a 10px glyph with 5px padding gives 10 + 0.5 + 10 = 20.5, which truncates
        // to 20.
        width = (f + padding * 2).toInt()
        return width
    }
}
