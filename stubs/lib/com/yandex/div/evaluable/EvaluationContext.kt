// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): what an expression function is evaluated with.
package com.yandex.div.evaluable

open class EvaluationContext
