package graphics

import androidx.core.graphics.ColorUtils

/** This color with its alpha replaced by [alpha] (0..255). */
fun Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)
