// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a subscription that is closed to end it.
package com.yandex.div.core

import java.io.Closeable

fun interface Disposable : Closeable {
    override fun close()

    companion object {
        @JvmField
        val NULL = Disposable { }
    }
}
