/*
 * Wraps one Int setting under key. Reads go straight to SharedPreferences and use defaultValue
 * when the key is absent.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class IntPreference(
    override val key: String,
    private val defaultValue: Int,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<Int>(key, keyFlow, prefs, coroutineContext) {

    override val value: Int
        get() = prefs.getInt(key, defaultValue)

    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: Int) = setValue(value)

    fun setValue(value: Int) {
        // Writing any Int, including defaultValue itself, stores the key, so later reads no longer
        // rely on the fallback.
        prefs.edit().putInt(key, value).apply()
    }

}
