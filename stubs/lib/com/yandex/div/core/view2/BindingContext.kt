// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a div view with the resolver its divs are bound with.
package com.yandex.div.core.view2

import com.yandex.div.json.expressions.ExpressionResolver

class BindingContext(val divView: Div2View, val expressionResolver: ExpressionResolver) {
    fun withResolver(resolver: ExpressionResolver): BindingContext =
        if (resolver === expressionResolver) this else BindingContext(divView, resolver)
}
