// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the view that shows a div layout; the stand-in shows nothing.
package com.yandex.div.core.view2

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.yandex.div.DivDataTag
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivViewConfig
import com.yandex.div.core.DivViewFacade
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivData

open class Div2View(context: Context) : FrameLayout(context), DivViewFacade {
    var config: DivViewConfig = DivViewConfig()
    val div2Component: Div2Component = Div2Component()
    var divTag: DivDataTag = DivDataTag.INVALID
    var divData: DivData? = null
    var actionHandler: DivActionHandler? = null
    override val view: View get() = this
    /**
     * The resolver here is always the empty one, while DivKit's view takes it from the expression
     * runtime of the data it shows.
     */
    override val expressionResolver: ExpressionResolver get() = ExpressionResolver.EMPTY
    val bindingContext: BindingContext get() = BindingContext(this, expressionResolver)

    fun bindActions(binder: DivActionBinder, div: Div) {
    }

    fun unbindActionBinder(binder: DivActionBinder) {
    }
}
