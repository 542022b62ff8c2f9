package app.prefs2

import androidx.appcompat.app.a_2

/**
 * Stored as Long, so values beyond the Int range are kept.
 */
data class IntegerStoredValue(val name: String, val value: Long) : a_2() {
  override fun H(): String = name
}
