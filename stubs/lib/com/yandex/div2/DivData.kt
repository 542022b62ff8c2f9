// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a div layout: its states, each with its root div.
package com.yandex.div2

open class DivData(val logId: String, val states: List<State>) {
    class State(val div: Div, val stateId: Long)

    companion object {
        const val INVALID_STATE_ID = -1L
    }
}
