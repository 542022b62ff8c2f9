/*
 * Immutable named URL value, held as a plain String, not parsed.
 */
package app.prefs2

import com.yandex.div.data.StoredValue

data class UrlStoredValue(override val name: String, val value: String) : StoredValue() {
}
