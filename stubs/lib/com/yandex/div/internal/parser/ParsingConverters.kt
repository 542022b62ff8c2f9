// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the converters from raw JSON values.
@file:JvmName("ParsingConvertersKt")
package com.yandex.div.internal.parser

import android.graphics.Color
import android.net.Uri

@JvmField
val NUMBER_TO_DOUBLE: (Number) -> Double = { it.toDouble() }

@JvmField
val NUMBER_TO_INT: (Number) -> Long = { it.toLong() }

@JvmField
val ANY_TO_BOOLEAN: (Any) -> Boolean? = {
    when (it) {
        is Boolean -> it
        is Number -> when (it.toInt()) { 0 -> false; 1 -> true; else -> null }
        else -> null
    }
}

@JvmField
val STRING_TO_URI: (String) -> Uri = { Uri.parse(it) }

@JvmField
val STRING_TO_COLOR_INT: (Any?) -> Int? = {
    when (it) {
        is String -> Color.parseColor(if (it.length == 4 || it.length == 5) it.replace(Regex("[0-9a-fA-F]")) { m -> m.value + m.value } else it)
        is Int -> it
        else -> null
    }
}

@JvmField
val COLOR_INT_TO_STRING: (Int) -> String = { "#" + Integer.toHexString(it).padStart(8, '0') }
