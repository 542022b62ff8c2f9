package colors

import androidx.core.graphics.ColorUtils

/** Colour helpers: a colour with its alpha set to a fraction of full opacity. */
object ViewFinder {

    @JvmStatic
    fun applyAlpha(alpha: Float, color: Int): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())

    @JvmStatic
    fun withAlphaFraction(alpha: Float, color: Int): Int = applyAlpha(alpha, color)
}
