// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the Switch div: the div of the first matching case is shown.
package com.yandex.div2

open class DivSwitch(override val id: String? = null, val cases: List<Case> = emptyList()) : DivBase {
    class Case(val div: Div? = null)
}
