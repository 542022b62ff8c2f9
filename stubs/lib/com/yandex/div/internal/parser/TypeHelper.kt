// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the type of an expression's value.
package com.yandex.div.internal.parser

interface TypeHelper<T> {
    val typeDefault: T

    fun isTypeValid(value: Any): Boolean

    companion object {
        @JvmStatic
        fun <T : Any> from(default: T, validator: (Any) -> Boolean): TypeHelper<T> = object : TypeHelper<T> {
            override val typeDefault: T = default

            override fun isTypeValid(value: Any) = validator(value)
        }
    }
}
