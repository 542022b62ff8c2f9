// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a div timer with its end and tick actions.
package com.yandex.div.core.timer

import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div2.DivAction

open class TimerController(
    val actionHandler: DivActionBinder,
    val actions: List<DivAction>?,
    val tickActions: List<DivAction>?,
) {
    var divView: Div2View? = null

    /** The current value of the timer, in milliseconds. */
    var value: Long = 0L
        private set

    open fun onTick(tick: Long) {
        value = tick
    }
}
