// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): what the action handler sees of a div view.
package com.yandex.div.core

import android.view.View
import com.yandex.div.json.expressions.ExpressionResolver

interface DivViewFacade {
    val view: View
    val expressionResolver: ExpressionResolver
}
