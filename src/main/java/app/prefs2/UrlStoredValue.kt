package app.prefs2

import androidx.appcompat.app.a_2

/**
 * The value is a plain String and is never parsed as a URL.
 */
data class UrlStoredValue(val name: String, val value: String) : a_2() {
  override fun H(): String = name
}
