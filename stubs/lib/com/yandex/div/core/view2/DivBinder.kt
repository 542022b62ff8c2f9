// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the binder of divs to views; the stand-in renders nothing.
package com.yandex.div.core.view2

import android.view.View
import com.yandex.div2.Div

open class DivBinder {
    open fun bind(context: BindingContext, view: View, div: Div) {
    }
}
