// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a value stored under a name.
package com.yandex.div.data

import android.net.Uri

abstract class StoredValue {
    abstract val name: String

    data class StringStoredValue(override val name: String, val value: String) : StoredValue()

    data class IntegerStoredValue(override val name: String, val value: Long) : StoredValue()

    data class BooleanStoredValue(override val name: String, val value: Boolean) : StoredValue()

    data class DoubleStoredValue(override val name: String, val value: Double) : StoredValue()

    data class ColorStoredValue(override val name: String, val value: Int) : StoredValue()

    data class UrlStoredValue(override val name: String, val value: Uri) : StoredValue()

    fun getValue(): Any = when (this) {
        is StringStoredValue -> value
        is IntegerStoredValue -> value
        is BooleanStoredValue -> value
        is DoubleStoredValue -> value
        is ColorStoredValue -> value
        is UrlStoredValue -> value
        else -> throw IllegalStateException("Unknown stored value: $this")
    }
}
