/*
 * Wraps a nullable String setting under key, where an absent key reads as null.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class StringPreference(
    override val key: String,
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<String?>(key, keyFlow, prefs, coroutineContext) {

    override val value: String?
        get() = prefs.getString(key, null)

    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: String?) = setValue(value)

    /**
     * Passing null makes the editor remove the key, so value reads null again.
     */
    fun setValue(value: String?) {
        prefs.edit().putString(key, value).apply()
    }

}
