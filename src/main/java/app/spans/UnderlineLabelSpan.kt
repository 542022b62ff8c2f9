/*
 * Draws a box rounded only on its left corners, with a faded "[" and then the underlined text in
 * textColor. getSize stores the width that draw uses for the box, so getSize must run first.
 * bracketWidth exposes labelOffset so callers can work out the tap area.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.style.ReplacementSpan
import util.thread.DimensionUtils
import app.ui.util.AppUtils

/**
 * Span для отображения подчёркнутой надписи с обрамлением.
 */
class UnderlineLabelSpan(
    val title: String,
    var textColor: Int,
    var backgroundColor: Int,
) : ReplacementSpan() {

    var width = 0
        private set
    var text = "спойлер"
    private val labelOffset = DimensionUtils.dpToPxInt(8)
    /**
     * This is a quarter of labelOffset. It is the left inset of the "[", and the text starts at
     * this plus labelOffset.
     */
    private val bracketOffset = labelOffset.toFloat() * 0.25f

    /** The start inset of the label (the "[" slot); the tap area skips it at the start and 1.55 of it at the end. */
    val bracketWidth: Float
        get() = labelOffset.toFloat()

    private val cornerRadii: FloatArray

    init {
        val f = DimensionUtils.dpToPx(3f)
        cornerRadii = floatArrayOf(f, f, 0f, 0f, 0f, 0f, f, f)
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
        canvas.drawText("[", f + bracketOffset, i4.toFloat(), paint)
        paint.setColor(textColor)
        paint.setUnderlineText(true)
        canvas.drawText(text, f + labelOffset + bracketOffset, i4.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        val f = paint.measureText("[$text") + 0.5f
        // Adds 1.55 labelOffsets to the measured "[" plus text. For example, a 16px offset and
        // 60px measured gives 60.5 + 24.8 = 85.3, which truncates to 85.
        width = (f + labelOffset.toFloat() * 1.55f).toInt()
        return width
    }
}
