// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): an error while evaluating an expression.
package com.yandex.div.evaluable

open class EvaluableException(message: String?, cause: Exception? = null) : RuntimeException(message, cause)
