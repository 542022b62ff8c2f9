// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the layout a view is bound to (its tag and data).
package com.yandex.div.core.view2

import com.yandex.div.DivDataTag
import com.yandex.div2.DivData

data class Binding(val tag: DivDataTag, val data: DivData?)
