// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the State div: one of its states is shown.
package com.yandex.div2

open class DivState(override val id: String? = null, val states: List<State> = emptyList()) : DivBase {
    class State(val stateId: String, val div: Div? = null)
}
