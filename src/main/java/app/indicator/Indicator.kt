package app.indicator

import animations.ViewAnimations

/**
 * One visible indicator. onDraw draws each one, then the selection at the active one.
 */
internal data class Indicator(
    val position: Int,
    val active: Boolean,
    val centerOffset: Float,
    val itemSize: ViewAnimations,
    val scaleFactor: Float,
)
