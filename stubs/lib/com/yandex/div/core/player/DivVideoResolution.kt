// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the resolution of a video source.
package com.yandex.div.core.player

data class DivVideoResolution(val width: Int, val height: Int)
