// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): what evaluates expressions; the stand-in keeps no variables.
package com.yandex.div.json.expressions

import com.yandex.div.json.ParsingException

interface ExpressionResolver {
    fun notifyResolveFailed(e: ParsingException) {
    }

    companion object {
        @JvmField
        val EMPTY: ExpressionResolver = object : ExpressionResolver {}
    }
}
