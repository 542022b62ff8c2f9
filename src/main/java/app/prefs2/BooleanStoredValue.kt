/*
 * Immutable named boolean value with data-class equality by name and value.
 */
package app.prefs2

import com.yandex.div.data.StoredValue

data class BooleanStoredValue(override val name: String, val value: Boolean) : StoredValue() {
}
