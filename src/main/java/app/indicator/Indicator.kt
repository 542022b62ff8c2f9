/*
 * Holds one indicator item's page position, active flag, horizontal centre, item size and scale
 * factor.
 */
package app.indicator

import com.yandex.div.internal.widget.indicator.IndicatorParams

internal data class Indicator(
    val position: Int,
    val active: Boolean,
    val centerOffset: Float,
    val itemSize: IndicatorParams.ItemSize,
    val scaleFactor: Float,
)
