// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the tag that names a div layout.
package com.yandex.div

data class DivDataTag(val id: String) {
    companion object {
        @JvmField
        val INVALID = DivDataTag("")
    }
}
