// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a URL value of an expression.
package com.yandex.div.evaluable.types

@JvmInline
value class Url(val value: String)
