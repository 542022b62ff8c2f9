// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the check of one parsed value.
package com.yandex.div.internal.parser

fun interface ValueValidator<T> {
    fun isValid(value: T): Boolean
}
