// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the Gallery div: a div with child items.
package com.yandex.div2

open class DivGallery(override val id: String? = null, val items: List<Div>? = null) : DivBase
