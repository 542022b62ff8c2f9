// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the check of a parsed list.
package com.yandex.div.internal.parser

fun interface ListValidator<T> {
    fun isValid(list: List<T>): Boolean
}
