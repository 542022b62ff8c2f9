// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a date-time value of an expression.
package com.yandex.div.evaluable.types

import java.util.TimeZone

data class DateTime(val timestampMillis: Long, val timezone: TimeZone)
