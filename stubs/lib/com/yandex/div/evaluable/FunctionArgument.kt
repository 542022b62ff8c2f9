// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a declared argument of an expression function.
package com.yandex.div.evaluable

data class FunctionArgument(val type: EvaluableType, val isVariadic: Boolean = false)
