// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the expression an evaluation belongs to.
package com.yandex.div.evaluable

open class ExpressionContext
