// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the shapes and item sizes of a pager indicator.
package com.yandex.div.internal.widget.indicator

object IndicatorParams {
    sealed class ItemSize {
        data class RoundedRect(val itemWidth: Float, val itemHeight: Float, val cornerRadius: Float) : ItemSize()

        data class Circle(val radius: Float) : ItemSize()
    }

    /** The shape of the indicator's items: its color and item size. */
    abstract class Shape {
        abstract val color: Int
        abstract val itemSize: ItemSize
    }
}
