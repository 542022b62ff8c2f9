// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the Video div.
package com.yandex.div2

open class DivVideo(override val id: String? = null) : DivBase
