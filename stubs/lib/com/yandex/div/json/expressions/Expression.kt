// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a model field's value; the stand-in holds constants only.
package com.yandex.div.json.expressions

import com.yandex.div.core.Disposable

abstract class Expression<T : Any> {
    abstract val rawValue: Any

    abstract fun evaluate(resolver: ExpressionResolver): T

    abstract fun observe(resolver: ExpressionResolver, callback: (T) -> Unit): Disposable

    open fun observeAndGet(resolver: ExpressionResolver, callback: (T) -> Unit): Disposable {
        callback(evaluate(resolver))
        return observe(resolver, callback)
    }

    override fun equals(other: Any?) = other is Expression<*> && rawValue == other.rawValue

    override fun hashCode() = rawValue.hashCode() * 16

    class ConstantExpression<T : Any>(val value: T) : Expression<T>() {
        override val rawValue: Any get() = value

        override fun evaluate(resolver: ExpressionResolver): T = value

        override fun observe(resolver: ExpressionResolver, callback: (T) -> Unit) = Disposable.NULL

        override fun observeAndGet(resolver: ExpressionResolver, callback: (T) -> Unit): Disposable {
            callback(value)
            return Disposable.NULL
        }
    }

    companion object {
        @JvmStatic
        fun <T : Any> constant(value: T): Expression<T> = ConstantExpression(value)

        @JvmStatic
        fun mayBeExpression(v: Any?): Boolean = v is String && v.contains("@{")
    }
}
