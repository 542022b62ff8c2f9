/*
 * Defines a circle indicator shape holding a colour and a circle item size.
 */
package app.indicator

import com.yandex.div.internal.widget.indicator.IndicatorParams

internal data class CircleStyle(
    override val color: Int,
    override val itemSize: IndicatorParams.ItemSize.Circle,
) : IndicatorParams.Shape() {

    override fun toString(): String = "Circle(color=$color, itemSize=$itemSize)"
}
