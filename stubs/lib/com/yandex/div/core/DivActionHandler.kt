// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the handler of div actions; the stand-in handles none.
package com.yandex.div.core

import com.yandex.div2.DivAction

open class DivActionHandler {
    open fun handleAction(action: DivAction, view: DivViewFacade): Boolean = false
}
