// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the binder of div actions to views.
package com.yandex.div.core.view2.divs

import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction

open class DivActionBinder {
    /** Runs the actions for the reason given; the stand-in's view handles none of them. */
    open fun runAction(
        divView: Div2View,
        resolver: ExpressionResolver,
        actions: List<DivAction>?,
        reason: String,
        onEachAction: ((DivAction) -> Unit)?,
    ) {
        actions?.forEach { action ->
            onEachAction?.invoke(action)
            divView.actionHandler?.handleAction(action, divView)
        }
    }
}
