/*
 * Holds a Long expiry under a fixed key. It is read with getLong, so the result is never null
 * despite the Long? type.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class TokenExpiresPreference(
    keyFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    coroutineContext: CoroutineContext
) : PreferenceProperty<Long?>(KEY, keyFlow, prefs, coroutineContext) {

    /**
     * Overrides the superclass key with the same KEY, which flow filtering and clear rely on.
     */
    override val key: String = KEY

    /**
     * Reads as DEFAULT when unset, so a null check on value never succeeds.
     */
    override val value: Long?
        get() = prefs.getLong(key, DEFAULT)

    /** Stores the expiry; null removes it (reads then give -1 again). */
    /** set(v) = setValue(v) (the flow-preferences name callers use). */
    fun set(value: Long?) = setValue(value)

    fun setValue(value: Long?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putLong(key, value).apply()
        }
    }

    companion object {
        private const val KEY = "token_expires_in"
        private const val DEFAULT = -1L
    }

}
