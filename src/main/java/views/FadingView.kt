package views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A view that draws a fading veil over itself: fadeProgress 1 is fully veiled, 0 clear.
 */
class FadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Colour of the veil. */
    var fadeColor: Int = Color.BLACK

    var fadeProgress: Float = 0f
        set(value) {
            field = value
            postInvalidateOnAnimation()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val alpha = (fadeProgress.coerceIn(0f, 1f) * Color.alpha(fadeColor)).toInt()
        if (alpha > 0) {
            canvas.drawColor(Color.argb(alpha, Color.red(fadeColor), Color.green(fadeColor), Color.blue(fadeColor)))
        }
    }
}
