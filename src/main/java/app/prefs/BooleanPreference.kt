/*
 * Wraps one boolean setting: value reads SharedPreferences under key, falling back to
 * defaultValue, and setValue writes it. Observing it comes from PreferenceProperty through
 * keyFlow.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class BooleanPreference(
    override val key: String,
    private val defaultValue: Boolean,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<Boolean>(key, keyFlow, prefs, coroutineContext) {

    override val value: Boolean
        get() = prefs.getBoolean(key, defaultValue)

    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: Boolean) = setValue(value)

    fun setValue(value: Boolean) {
        // apply updates memory at once and writes to disk in the background, so value sees the new
        // state immediately.
        prefs.edit().putBoolean(key, value).apply()
    }

}
