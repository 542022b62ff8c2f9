// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the properties every div has.
package com.yandex.div2

interface DivBase {
    val id: String?
}
