// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the scale of a video in its view.
package com.yandex.div2

enum class DivVideoScale(val value: String) {
    FILL("fill"),
    NO_SCALE("no_scale"),
    FIT("fit"),
}
