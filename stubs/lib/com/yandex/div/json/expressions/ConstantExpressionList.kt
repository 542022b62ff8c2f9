// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a list of constant values.
package com.yandex.div.json.expressions

import com.yandex.div.core.Disposable

class ConstantExpressionList<T : Any>(val values: List<T>) : ExpressionList<T> {
    override fun evaluate(resolver: ExpressionResolver): List<T> = values

    override fun observe(resolver: ExpressionResolver, callback: (List<T>) -> Unit) = Disposable.NULL

    override fun equals(other: Any?) = other is ConstantExpressionList<*> && values == other.values

    override fun hashCode() = values.hashCode() * 16
}
