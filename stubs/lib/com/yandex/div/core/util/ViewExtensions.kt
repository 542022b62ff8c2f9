// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): view helpers.
@file:JvmName("ViewsKt")
package com.yandex.div.core.util

import android.view.View

/** Laid out and with no layout pending. */
val View.isActuallyLaidOut: Boolean
    get() = isLaidOut && !isLayoutRequested
