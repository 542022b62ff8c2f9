/*
 * Immutable named double value with data-class equality by name and value.
 */
package app.prefs2

import com.yandex.div.data.StoredValue

data class DoubleStoredValue(override val name: String, val value: Double) : StoredValue() {
}
