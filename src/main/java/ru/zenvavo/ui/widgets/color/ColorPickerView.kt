package ru.zenvavo.ui.widgets.color

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The colour picker of ConfigurableScreenBinding's variant 0 (above its hex field and the
 * [ColorHueSlider]): a rounded swatch of the chosen [color].
 */
class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The chosen colour (set from the hex field). */
    var color: Int = Color.WHITE
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    /** Takes the hue [hue] (0..360, from the slider) at full saturation and value. */
    fun updateColor(hue: Int) {
        color = Color.HSVToColor(floatArrayOf(hue.toFloat(), 1f, 1f))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 8f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
    }
}
