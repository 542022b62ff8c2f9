// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a child div paired with the resolver of its expressions.
package com.yandex.div.internal.core

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div

data class DivItemBuilderResult(val div: Div, val expressionResolver: ExpressionResolver)
