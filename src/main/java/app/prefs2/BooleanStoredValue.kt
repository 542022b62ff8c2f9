package app.prefs2

import androidx.appcompat.app.a_2

/**
 * As a data class, equality compares both name and value.
 */
data class BooleanStoredValue(val name: String, val value: Boolean) : a_2() {
  override fun H(): String = name
}
