package app.prefs2

import androidx.appcompat.app.a_2

/**
 * As a data class, equality compares both name and value.
 */
data class StringStoredValue(val name: String, val value: String) : a_2() {
  override fun H(): String = name
}
