// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a list of expressions.
package com.yandex.div.json.expressions

import com.yandex.div.core.Disposable

interface ExpressionList<T : Any> {
    fun evaluate(resolver: ExpressionResolver): List<T>

    fun observe(resolver: ExpressionResolver, callback: (List<T>) -> Unit): Disposable
}
