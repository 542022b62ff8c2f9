package views

import androidx.core.graphics.ColorUtils

/** [color] with its alpha replaced by [alpha] (0..255). */
fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

/** [color] with its alpha set to [fraction] of full opacity (0.8f gives alpha 204). */
fun withAlphaFraction(fraction: Float, color: Int): Int = ColorUtils.setAlphaComponent(color, (fraction * 255).toInt())
