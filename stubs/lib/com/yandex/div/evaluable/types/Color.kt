// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a color value of an expression.
package com.yandex.div.evaluable.types

@JvmInline
value class Color(val value: Int) {
    companion object {
        @JvmStatic
        fun parse(string: String): Int = android.graphics.Color.parseColor(string)
    }
}
