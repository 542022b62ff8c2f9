// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the binder of div actions to views.
package com.yandex.div.core.view2.divs

open class DivActionBinder
