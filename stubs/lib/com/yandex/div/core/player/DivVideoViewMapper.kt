// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the map from video divs to their player views.
package com.yandex.div.core.player

open class DivVideoViewMapper
