/*
 * Defines a rounded-rectangle indicator shape with fill colour, item size, and an outline width
 * and colour.
 */
package app.indicator

import com.yandex.div.internal.widget.indicator.IndicatorParams

internal data class RoundedRectStyle(
    override val color: Int,
    override val itemSize: IndicatorParams.ItemSize.RoundedRect,
    val strokeWidth: Float,
    val strokeColor: Int,
) : IndicatorParams.Shape() {

    override fun toString(): String =
        "RoundedRect(color=$color, itemSize=$itemSize, strokeWidth=$strokeWidth, strokeColor=$strokeColor)"
}
