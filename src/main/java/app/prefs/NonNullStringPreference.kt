/*
 * Holds a String setting that never reads as null: an absent key yields defaultValue, and setValue
 * accepts only non-null strings.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class NonNullStringPreference(
    override val key: String,
    private val defaultValue: String,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<String>(key, keyFlow, prefs, coroutineContext) {

    /**
     * checkNotNull throws IllegalStateException if getString still returns null, instead of
     * letting null escape the String type.
     */
    override val value: String
        get() = checkNotNull(prefs.getString(key, defaultValue))

    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: String) = setValue(value)

    fun setValue(value: String) {
        prefs.edit().putString(key, value).apply()
    }

}
