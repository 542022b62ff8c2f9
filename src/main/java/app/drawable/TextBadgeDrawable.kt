/*
 * Draws one line of text in a given colour at an 11sp size, with an intrinsic size equal to the
 * text's measured width and the font's line height. Each draw anchors the text at the horizontal
 * centre of the bounds and centres its glyphs vertically.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import util.thread.DimensionUtils

class TextBadgeDrawable(
    val text: String,
    @ColorInt color: Int,
    font: Typeface?,
    align: Paint.Align
) : Drawable() {

    private val paint = Paint(1)
    val textWidth: Int
    private val textHeight: Int

    init {
        paint.color = color
        paint.textSize = DimensionUtils.spToPx(11f)
        paint.textAlign = align
        if (font != null) {
            paint.typeface = font
        }
        // Rounds to the nearest pixel: a measured width of 20.6 becomes 21.1, which truncates to
        // 21.
        textWidth =
            paint.measureText(text, 0, text.length)
                .plus(0.5f).toInt()
        textHeight =
            paint.getFontMetricsInt(paint.getFontMetricsInt())
    }

    override fun draw(canvas: Canvas) {
        val x: Float = bounds.centerX().toFloat()
        val y: Float = bounds.centerY().toFloat()
        // Ascent is negative, so with an ascent of -10 and a descent of 3 the baseline sits 3.5
        // below the centre, which centres the glyphs.
        val baseline: Float = y - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, x, baseline, paint)
    }

    override fun getIntrinsicHeight(): Int = textHeight
    override fun getIntrinsicWidth(): Int = textWidth
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
    }
}
