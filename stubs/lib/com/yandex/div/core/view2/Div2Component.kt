// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the components of a div view.
package com.yandex.div.core.view2

open class Div2Component {
    private val binder = DivBinder()

    fun viewBinder(): DivBinder = binder

    /** A pager page was left; the stand-in tracks no visibility actions. */
    open fun onPageUnselected() {
    }
}
