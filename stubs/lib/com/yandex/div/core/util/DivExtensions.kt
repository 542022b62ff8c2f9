// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): div helpers.
@file:JvmName("DivUtilKt")
package com.yandex.div.core.util

import com.yandex.div2.DivBase

/** Whether the div has visibility or disappear actions; the stand-in's divs carry none. */
val DivBase.hasSightActions: Boolean
    get() = false
