/*
 * Immutable named integer value stored as a Long, with data-class equality.
 */
package app.prefs2

import com.yandex.div.data.StoredValue

data class IntegerStoredValue(override val name: String, val value: Long) : StoredValue() {
}
