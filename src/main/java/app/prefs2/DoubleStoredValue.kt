package app.prefs2

import androidx.appcompat.app.a_2

/**
 * As a data class, equality compares both name and value.
 */
data class DoubleStoredValue(val name: String, val value: Double) : a_2() {
  override fun H(): String = name
}
